package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel with no state of its own, made by SupportUtils' ViewModelProvider.Factory.
 */
public class BasicViewModel extends ViewModel {
}
