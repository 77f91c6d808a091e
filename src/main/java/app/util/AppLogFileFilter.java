/*
 * FilenameFilter for log listings. Type 0 accepts only names made of YS_APP_, then digit groups of
 * 4, 2 and 2 separated by underscores, then an underscore and anything. Every other type accepts
 * every name.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class AppLogFileFilter implements FilenameFilter {

    public final int filterType;

    public AppLogFileFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (filterType) {
            case 0:
                return name.matches("^YS_APP_[0-9]{4}_[0-9]{2}_[0-9]{2}_.*$");
            default:
                return name.startsWith("");
        }
    }
}
