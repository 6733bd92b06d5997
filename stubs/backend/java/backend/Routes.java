/*
 * Part of the backend stand-in (see Backend): registers each area's paths.
 */
package backend;

final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        CommonRoutes.register(b);
        ReceiptRoutes.register(b);
        CentreRoutes.register(b);
        MallRoutes.register(b);
        MallOrderRoutes.register(b);
    }
}
