/* Stand-in for the site's REST back end: quicklinks. GET api/quicklinks: the store's "quicklinks"
 * ({id, name, link}: the app's Quicklink shape) in their order, paged (?limit, ?page; the app asks 10). */
package backend;

import backend.Backend.Reply;
import backend.Backend.Request;

final class QuicklinksApi {

    static final int PER_PAGE = 10;

    private QuicklinksApi() {
    }

    static void register() {
        Backend.get("api/quicklinks", QuicklinksApi::quicklinks);
    }

    private static Reply quicklinks(Request request) {
        request.user();
        return Backend.page(request, Backend.list(Backend.store().list("quicklinks")), PER_PAGE);
    }
}
