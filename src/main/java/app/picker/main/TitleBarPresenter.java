package app.picker.main;

import com.luck.picture.lib.widget.TitleBar;

import app.picker.PickerModel;

/**
 * The picker screen with the album title bar; its arrow shows whether the album list is open.
 */
public abstract class TitleBarPresenter extends PickerModel {
    public TitleBar titleBar;
}
