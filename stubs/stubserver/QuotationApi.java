/* Stand-in server (see StubServer): the endpoints for sales quotations. */
package stubserver;

final class QuotationApi {

    private QuotationApi() {
    }

    static void register(StubServer server) {
    }
}
