/* Stand-in server (see StubServer): the endpoints for manual delivery orders. */
package stubserver;

final class MdoApi {

    private MdoApi() {
    }

    static void register(StubServer server) {
    }
}
