/*
 * Part of the backend stand-in (see Backend.java): endpoints of one area.
 */
package backend;

import java.util.Map;

class ContentApi {
    static void register(Map<String, Backend.Api> routes, Store s) {
    }
}
