/* Stand-in server (see StubServer): the endpoints for products, cart and regional stock. */
package stubserver;

final class ProductsApi {

    private ProductsApi() {
    }

    static void register(StubServer server) {
    }
}
