package viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

/**
 * Thin state holder for a single observable value.
 */
public class StatusViewModel extends r0_2 {

    /** Observable state value. */
    public final b0_2 status = new b0_2();
}
