// Stand-in for the app's backend: the endpoints of decoration tab, guides, magazine and the older diary that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

final class GuideRoutes {

    private GuideRoutes() {
    }

    static void register(StubServer s) {
    }
}
