/*
 * Keeps one list that is used either as type mappings or as path trims. As mappings, it finds
 * which target types a source type can convert to; as trims, it applies them to a path in reverse
 * order.
 */
package app.media;

import android.graphics.Path;

import java.util.ArrayList;

import app.content.PathTrim;
import com.airbnb.lottie.utils.Utils;

public final class PathModifierList {
    public final ArrayList entries;

    public PathModifierList(int i) {
        switch (i) {
            case 1:
                this.entries = new ArrayList();
                return;
            case 2:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    /**
     * A direct assignable match returns that single type at once. Otherwise the result is each
     * mapped output type whose input accepts the source and which fits the target, listed once
     * each in list order, or an empty list.
     */
    public final synchronized ArrayList findCompatibleTypes(Class sourceClass, Class targetClass) {
        ArrayList result = new ArrayList();
        if (targetClass.isAssignableFrom(sourceClass)) {
            result.add(targetClass);
            return result;
        }
        ArrayList entries = this.entries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object entry = entries.get(i);
            i++;
            TypeMapping typeMapping = (TypeMapping) entry;
            if (typeMapping.fromType.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(typeMapping.toType) && !result.contains(typeMapping.toType)) {
                result.add(typeMapping.toType);
            }
        }
        return result;
    }

    public void applyTo(Path path) {
        ArrayList arrayList = this.entries;
        // Walks from the last trim to the first, skipping null and disabled ones. Start and end
        // are divided by 100 and offset by 360; for example, 25, 75 and 90 become 0.25, 0.75 and
        // 0.25.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            PathTrim trim = (PathTrim) arrayList.get(size);
            if (trim != null && !trim.disabled) {
                Utils.applyTrimPathIfNeeded(path, trim.start.getFloatValue() / 100.0f, trim.end.getFloatValue() / 100.0f, trim.offset.getFloatValue() / 360.0f);
            }
        }
    }
}
