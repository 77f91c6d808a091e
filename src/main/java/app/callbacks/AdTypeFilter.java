/*
 * Predicate that passes only AdData items whose type is exactly the string "1"; a null type fails.
 */
package app.callbacks;

import com.selviro.langsdom.data.AdData;

import java.util.function.Predicate;

public final class AdTypeFilter implements Predicate {

    @Override
    public final boolean test(Object it) {
        return "1".equals(((AdData) it).getType());
    }
}
