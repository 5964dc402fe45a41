// Stand-in for the app's backend: the endpoints of account: register, passwords, phone binding, settings, messages, feedback that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
