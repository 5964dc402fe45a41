// Stand-in for the app's backend: the endpoints of reservations, deposits, custom-made, products that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class ReservationRoutes {

    private ReservationRoutes() {
    }

    static void register(StubServer s) {
    }
}
