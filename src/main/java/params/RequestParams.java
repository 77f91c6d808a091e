package params;

import java.util.List;

/**
 * The parameters of one RequestManager request: names.get(i) is sent with values.get(i).
 */
public final class RequestParams {

    public final List<String> names;
    public final List<String> values;

    public RequestParams(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }
}
