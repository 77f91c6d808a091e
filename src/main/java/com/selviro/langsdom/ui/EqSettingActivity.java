/*
 * Builds and drives the equalizer settings screen. createBinding inflates the layout and checks
 * that every required view exists. bindListeners attaches click handlers to the arrow, reset, six
 * preset and three custom buttons, and one shared change listener to the ten band bars.
 * initViewModel observes the EffectViewModel's LiveData. The static helpers act on a given
 * activity's binding: showEq marks the chosen preset or custom slot and moves the bars to the
 * reported gains, getBandValues reads the bars back as dB, and setBandsEnabled toggles the nine
 * choice buttons, while toProgress and fromProgress keep both directions on one scale.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.CodeCountDownTimer;
import app.callback2.SeekBarChangeListener;

import databinding.EqSettingBinding;
import databinding.EqBandsBinding;

import callback.ActionCallback;

import app.callbacks.EqSettingClickListener;

import androidx.viewbinding.ViewBinding;

import viewmodel.EffectViewModel;

/**
 * EQ设置
 */
public class EqSettingActivity extends BaseActivity<EqSettingBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in initViewModel and null until then.
     */
    public EffectViewModel viewModel;

    public final CodeCountDownTimer presetListener = new CodeCountDownTimer(this);
    /**
     * One instance, built with code 2 and this activity, that bindListeners attaches to all ten
     * band bars; because the same object receives every bar's events, the SeekBar argument passed
     * to each callback is what tells the bars apart.
     */
    public final SeekBarChangeListener bandSeekListener = new SeekBarChangeListener(2, this);

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent, so the root's own layout_ attributes are not applied here;
        // the root is later cast to ConstraintLayout when the binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_eq, null, false);
        // id always holds the last ID looked up, so when a lookup returns null the break leaves
        // the block and the message at the end names exactly that view; views fetched only for a
        // null check must exist but are not kept in the binding.
        int id = R.id.cl_custom_eq;
        lookup:
        {
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.cl_eq;
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.cl_preset_eq;
            if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
            id = R.id.ic_eq_adjust;
            // The band rows, bars and labels live inside this included layout, so the lookups
            // below search eqAdjust rather than root.
            View eqAdjust = AnalyticsDispatcher.findChildViewById(root, id);
            if (eqAdjust == null) break lookup;

            // 子布局 ic_eq_adjust 中缺失的控件按子布局的资源名报错
            int bandId = R.id.ll_eq_1;
            // bandId plays the same role as id for the included layout; checks run in alphabetical
            // order of resource name (ll_eq_1, ll_eq_10, ll_eq_2 ...), which only decides which
            // missing view is reported first.
            bands:
            {
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_10;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_2;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_3;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_4;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_5;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_6;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_7;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_8;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.ll_eq_9;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.sb_eq_1;
                SeekBar sbEq1 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq1 == null) break bands;
                bandId = R.id.sb_eq_10;
                SeekBar sbEq10 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq10 == null) break bands;
                bandId = R.id.sb_eq_2;
                SeekBar sbEq2 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq2 == null) break bands;
                bandId = R.id.sb_eq_3;
                SeekBar sbEq3 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq3 == null) break bands;
                bandId = R.id.sb_eq_4;
                SeekBar sbEq4 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq4 == null) break bands;
                bandId = R.id.sb_eq_5;
                SeekBar sbEq5 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq5 == null) break bands;
                bandId = R.id.sb_eq_6;
                SeekBar sbEq6 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq6 == null) break bands;
                bandId = R.id.sb_eq_7;
                SeekBar sbEq7 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq7 == null) break bands;
                bandId = R.id.sb_eq_8;
                SeekBar sbEq8 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq8 == null) break bands;
                bandId = R.id.sb_eq_9;
                SeekBar sbEq9 = (SeekBar) AnalyticsDispatcher.findChildViewById(eqAdjust, bandId);
                if (sbEq9 == null) break bands;
                bandId = R.id.tv_db_high;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_db_minus_ten;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_db_zero;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_1;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_10;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_2;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_3;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_4;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_5;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_6;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_7;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_8;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                bandId = R.id.tv_eq_9;
                if (AnalyticsDispatcher.findChildViewById(eqAdjust, bandId) == null) break bands;
                // Reached only when all ten rows, ten bars and every label exist; the bars go to
                // the constructor in the order 1, 10, 2..9, matching its parameter list rather
                // than numeric order.
                EqBandsBinding eqBands = new EqBandsBinding((ConstraintLayout) eqAdjust, sbEq1,
                        sbEq10, sbEq2, sbEq3, sbEq4, sbEq5, sbEq6, sbEq7, sbEq8, sbEq9);

                // Back in the root layout: a failure from here on breaks out of lookup, not bands,
                // so the message uses id and the root's resources.
                id = R.id.iv_arrow;
                ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(root, id);
                if (ivArrow == null) break lookup;
                id = R.id.iv_reset;
                ImageView ivReset = (ImageView) AnalyticsDispatcher.findChildViewById(root, id);
                if (ivReset == null) break lookup;
                id = R.id.title_bar;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.tv_custom_eq;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.tv_custom_eq1;
                TextView tvCustomEq1 = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvCustomEq1 == null) break lookup;
                id = R.id.tv_custom_eq2;
                TextView tvCustomEq2 = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvCustomEq2 == null) break lookup;
                id = R.id.tv_custom_eq3;
                TextView tvCustomEq3 = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvCustomEq3 == null) break lookup;
                id = R.id.tv_custom_eq_tip;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.tv_preset_classic;
                TextView tvPresetClassic = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetClassic == null) break lookup;
                id = R.id.tv_preset_country;
                TextView tvPresetCountry = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetCountry == null) break lookup;
                id = R.id.tv_preset_default;
                TextView tvPresetDefault = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetDefault == null) break lookup;
                id = R.id.tv_preset_eq;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.tv_preset_eq_tip;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.tv_preset_jazz;
                TextView tvPresetJazz = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetJazz == null) break lookup;
                id = R.id.tv_preset_pop;
                TextView tvPresetPop = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetPop == null) break lookup;
                id = R.id.tv_preset_rock;
                TextView tvPresetRock = (TextView) AnalyticsDispatcher.findChildViewById(root, id);
                if (tvPresetRock == null) break lookup;
                id = R.id.tv_title;
                if (AnalyticsDispatcher.findChildViewById(root, id) == null) break lookup;
                id = R.id.view_line_custom;
                View viewLineCustom = AnalyticsDispatcher.findChildViewById(root, id);
                if (viewLineCustom == null) break lookup;
                id = R.id.view_line_preset;
                View viewLinePreset = AnalyticsDispatcher.findChildViewById(root, id);
                if (viewLinePreset == null) break lookup;
                // Every view handed to the binding has already passed its null check.
                return new EqSettingBinding((ConstraintLayout) root, eqBands, ivArrow, ivReset,
                        tvCustomEq1, tvCustomEq2, tvCustomEq3, tvPresetClassic, tvPresetCountry,
                        tvPresetDefault, tvPresetJazz, tvPresetPop, tvPresetRock, viewLineCustom,
                        viewLinePreset);
            }
            // Reached only by break bands, with bandId naming the missing view in the included
            // layout.
            String resourceName = eqAdjust.getResources().getResourceName(bandId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached by break lookup from either nesting level; for example, if tv_preset_jazz is
        // missing, id equals R.id.tv_preset_jazz here and the message ends with that view's full
        // resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        // ViewModelProvider(this) scopes the model to this activity, so a recreated activity gets
        // the same EffectViewModel instance back.
        viewModel = new ViewModelProvider(this).get(EffectViewModel.class);
        // Observed with this activity as lifecycle owner, so the ActionCallback (code 5, holding
        // this activity) only receives values while the activity is at least started and is
        // removed when it is destroyed.
        viewModel.getLiveData().observe(this, new ActionCallback(5, this));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void bindListeners() {
        // Each view gets its own EqSettingClickListener built from this activity and a code, so
        // the code is the only thing that separates these listener objects and must stay distinct
        // across this method.
        binding.ivArrow.setOnClickListener(new EqSettingClickListener(this, 0));
        binding.ivReset.setOnClickListener(new EqSettingClickListener(this, 3));
        binding.icEqAdjust.sbEq1.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq2.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq3.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq4.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq5.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq6.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq7.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq8.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq9.setOnSeekBarChangeListener(bandSeekListener);
        binding.icEqAdjust.sbEq10.setOnSeekBarChangeListener(bandSeekListener);

        // Preset codes run 4..9 in the same order as showEq's choices array, while the custom
        // slots use 10, 1 and 2.
        binding.tvPresetDefault.setOnClickListener(new EqSettingClickListener(this, 4));
        binding.tvPresetPop.setOnClickListener(new EqSettingClickListener(this, 5));
        binding.tvPresetRock.setOnClickListener(new EqSettingClickListener(this, 6));
        binding.tvPresetClassic.setOnClickListener(new EqSettingClickListener(this, 7));
        binding.tvPresetJazz.setOnClickListener(new EqSettingClickListener(this, 8));
        binding.tvPresetCountry.setOnClickListener(new EqSettingClickListener(this, 9));
        binding.tvCustomEq1.setOnClickListener(new EqSettingClickListener(this, 10));
        binding.tvCustomEq2.setOnClickListener(new EqSettingClickListener(this, 1));
        binding.tvCustomEq3.setOnClickListener(new EqSettingClickListener(this, 2));
    }

    /**
     * Reads the bars in band order 1..10 and converts each progress to dB with fromProgress; for
     * example, progress 0, 50 and 100 give -8.0, 0.0 and +8.0. binding is dereferenced without a
     * check, so it must already be set.
     */
    public static float[] getBandValues(EqSettingActivity activity) {
         return new float[]{
                fromProgress(activity.binding.icEqAdjust.sbEq1.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq2.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq3.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq4.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq5.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq6.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq7.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq8.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq9.getProgress()),
                fromProgress(activity.binding.icEqAdjust.sbEq10.getProgress()),
        };
    }

    // SeekBar 进度 0..100 对应 -8..+8 dB
    private static final float DB_MIN = -8f;
    /**
     * DB_MIN plus DB_RANGE gives the top of the scale, +8 dB.
     */
    private static final float DB_RANGE = 16f;
    /**
     * Maps dB to progress and truncates toward zero: 0 dB gives (0+8)/16*100 = 50, 1 dB gives
     * 56.25 -> 56, and -8 dB gives 0; values outside -8..+8 are not clamped here, so 10 dB gives
     * 112.
     */
    public static int toProgress(float db) { return (int) ((db - DB_MIN) / DB_RANGE * 100f); }
    /**
     * Inverse of toProgress, computed in double and then narrowed: 56 gives 56*0.01*16-8, about
     * 0.96, so a dB value that falls between whole progress steps does not round-trip exactly (1.0
     * -> 56 -> about 0.96).
     */
    public static float fromProgress(int p) { return (float) (p * 0.01 * DB_RANGE + DB_MIN); }

    // 切换预设与自定义 EQ 按钮的可点击状态
    public static void setBandsEnabled(EqSettingActivity activity, boolean enabled) {
        // Only these nine choice buttons change; the ten band bars keep their current state.
        activity.binding.tvPresetDefault.setEnabled(enabled);
        activity.binding.tvPresetPop.setEnabled(enabled);
        activity.binding.tvPresetRock.setEnabled(enabled);
        activity.binding.tvPresetClassic.setEnabled(enabled);
        activity.binding.tvPresetJazz.setEnabled(enabled);
        activity.binding.tvPresetCountry.setEnabled(enabled);
        activity.binding.tvCustomEq1.setEnabled(enabled);
        activity.binding.tvCustomEq2.setEnabled(enabled);
        activity.binding.tvCustomEq3.setEnabled(enabled);
    }

    /**
     * Shows the earbuds' EQ: the preset (index 0..5, Default to Country, as ModeConverter numbers
     * them) or custom slot (32..34) is selected, and each band bar shows its gain.
     */
    public static void showEq(EqSettingActivity activity, com.selviro.langsdom.data.CommonEqInfo info) {
        // With no binding yet, the call does nothing.
        if (activity.binding == null) {
            return;
        }
        EqSettingBinding b = activity.binding;
        // Array position is the selection index: 0..5 are the presets and 6..8 are the custom
        // slots.
        TextView[] choices = {b.tvPresetDefault, b.tvPresetPop, b.tvPresetRock, b.tvPresetClassic, b.tvPresetJazz,
                b.tvPresetCountry, b.tvCustomEq1, b.tvCustomEq2, b.tvCustomEq3};
        // Custom indices from 32 up are shifted onto 6..8 (32 -> 6, tvCustomEq1; 34 -> 8), while
        // preset indices are used as they are (5 stays 5, Country); an index such as 12 or 40 maps
        // outside 0..8 and leaves every choice unselected.
        int chosen = info.getIndex() >= 32 ? info.getIndex() - 32 + 6 : info.getIndex();
        for (int i = 0; i < choices.length; i++) {
            // Setting every choice, not just the chosen one, clears the previous selection.
            choices[i].setSelected(i == chosen);
        }
        SeekBar[] bars = {b.icEqAdjust.sbEq1, b.icEqAdjust.sbEq2, b.icEqAdjust.sbEq3, b.icEqAdjust.sbEq4,
                b.icEqAdjust.sbEq5, b.icEqAdjust.sbEq6, b.icEqAdjust.sbEq7, b.icEqAdjust.sbEq8, b.icEqAdjust.sbEq9,
                b.icEqAdjust.sbEq10};
        float[] gains = info.getGain();
        // A null gain array leaves all bars as they were; otherwise only the first min(10,
        // gains.length) bars move, so 6 gains update bars 1..6 and leave bars 7..10 unchanged.
        for (int i = 0; gains != null && i < bars.length && i < gains.length; i++) {
            bars[i].setProgress(toProgress(gains[i]));
        }
    }
}
