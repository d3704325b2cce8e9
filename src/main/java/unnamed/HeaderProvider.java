/*
 * Supplies a header map; DEFAULT is built once, when the interface initializes, from the headers
 * of a new, unmodified DefaultHeaders.Builder.
 */
package unnamed;

import java.util.Map;

public interface HeaderProvider {

    Map<String, String> getHeaders();


    HeaderProvider DEFAULT = createDefault();



    static HeaderProvider createDefault() {
        DefaultHeaders.Builder builder = new DefaultHeaders.Builder();
        return new DefaultHeaders(builder.headers);
    }

}
