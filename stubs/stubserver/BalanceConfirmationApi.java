/* Stand-in server (see StubServer): the endpoints for balance confirmations. */
package stubserver;

final class BalanceConfirmationApi {

    private BalanceConfirmationApi() {
    }

    static void register(StubServer server) {
    }
}
