/* Stand-in server (see StubServer): the endpoints for statements of account. */
package stubserver;

final class SoaApi {

    private SoaApi() {
    }

    static void register(StubServer server) {
    }
}
