// Stand-in for ML Kit's task-input marker (sdkinternal), which InputImage implements.
package c.b.d.a.c;

public interface h_2 {
}
