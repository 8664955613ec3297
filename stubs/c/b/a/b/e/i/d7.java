// Stand-in for ML Kit's telemetry logger: a(name) gives the logger of one ML Kit library.
package c.b.a.b.e.i;

public class d7 {

    final String name;

    private d7(String name) {
        this.name = name;
    }

    public static d7 a(String name) {
        return new d7(name);
    }
}
