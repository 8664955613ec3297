package c.b.d.a.c;

// Stand-in for ML Kit's task-input marker (sdkinternal), which InputImage implements.
public interface h_2 {
}
