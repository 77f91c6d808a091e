package product;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import key.KeyAction;
import key.KeyFunction2;

/**
 * 产品型号: the product id the server and the earbud report, the model name, the chip (which
 * decides the transport), the device type code, the device page's layout, the key type and what
 * the key settings page offers. The ids of BH02 (1) and TS29 (2) are the products the backend
 * serves.
 */
public enum ProductType {
    BH02(1, "BH02", "Selviro Buds BT", ChipType.BT, 2, 1, 1, false),
    TS29(2, "TS29", "Selviro Buds JL", ChipType.JL, 2, 1, 1, false),
    TS29A(3, "TS29A", "Selviro Buds JL A", ChipType.JL, 3, 2, 1, false),
    BH02_UPGRADE(4, "BH02U", "Selviro Buds BT Upgrade", ChipType.BT, 2, 1, 1, false),
    BE28(5, "BE28", "Selviro Neckband", ChipType.BT, 6, 3, 10, true);

    public final int id;
    public final String name;
    public final String productName;
    public final ChipType chipType;
    /** Device type: 3 reports the case battery in the left value, 1 and 6 have no per-side battery */
    public final int code;
    /** Device page layout: 1 earbuds with case, 2 earbuds, 3 neckband */
    public final int layoutType;
    public final int keyType;
    public final boolean multifunctionalKey;

    ProductType(int id, String name, String productName, ChipType chipType, int code, int layoutType, int keyType,
                boolean multifunctionalKey) {
        this.id = id;
        this.name = name;
        this.productName = productName;
        this.chipType = chipType;
        this.code = code;
        this.layoutType = layoutType;
        this.keyType = keyType;
        this.multifunctionalKey = multifunctionalKey;
    }

    /** The product with this id, or null. */
    public static ProductType fromProductId(int productId) {
        for (ProductType type : values()) {
            if (type.id == productId) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
        return productName;
    }

    public ChipType getChipType() {
        return chipType;
    }

    public int getCode() {
        return code;
    }

    /** The device type code (same as getCode), as the key settings and device lists read it. */
    public int getDeviceType() {
        return getCode();
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getKeyType() {
        return keyType;
    }

    public boolean hasMultifunctionalKey() {
        return multifunctionalKey;
    }

    /** True when the earbuds report a battery per side (device types other than 1 and 6). */
    public boolean isDualChannel() {
        return code != 1 && code != 6;
    }

    /** True for the earbud layouts (1, 2): the neckband (3) has no noise control. */
    public boolean hasNoiseControl() {
        return layoutType != 3;
    }

    /** True when the device page uses its custom layout (the neckband, 3) instead of the normal one. */
    public boolean isCustomLayout() {
        return layoutType == 3;
    }

    /** The product art; the first commit has none, so 0 (no image). */
    public int getImageResId() {
        return 0;
    }

    /** The product icon; the first commit has none, so 0 (no image). */
    public int getIconResId() {
        return 0;
    }

    /** The actions the key settings page offers for this product. */
    public List<KeyAction> getUiActionList() {
        return Collections.unmodifiableList(Arrays.asList(KeyAction.CLICK, KeyAction.DOUBLE_CLICK, KeyAction.TRIPLE_HIT,
                KeyAction.LONG_PRESS));
    }

    /** The functions the key settings page offers for this product. */
    public List<KeyFunction2> getUiFunctionList() {
        return Collections.unmodifiableList(Arrays.asList(KeyFunction2.values()));
    }

    /**
     * The key settings the reset button restores. The first commit gives no per-product table, so every product
     * starts alike on each side: tap play/pause, double tap next song (previous song on the left), triple tap voice
     * assistant, long press noise control.
     */
    public List<com.selviro.langsdom.data.KeySettingsData> getKeySettings() {
        List<com.selviro.langsdom.data.KeySettingsData> list = new java.util.ArrayList<>();
        for (com.selviro.langsdom.data.DeviceSide side : new com.selviro.langsdom.data.DeviceSide[]{
                com.selviro.langsdom.data.DeviceSide.LEFT, com.selviro.langsdom.data.DeviceSide.RIGHT}) {
            boolean left = side == com.selviro.langsdom.data.DeviceSide.LEFT;
            list.add(new com.selviro.langsdom.data.KeySettingsData(side, KeyAction.CLICK, KeyFunction2.PLAY_OR_PAUSE));
            list.add(new com.selviro.langsdom.data.KeySettingsData(side, KeyAction.DOUBLE_CLICK,
                    left ? KeyFunction2.PREVIOUS_SONG : KeyFunction2.NEXT_SONG));
            list.add(new com.selviro.langsdom.data.KeySettingsData(side, KeyAction.TRIPLE_HIT, KeyFunction2.VOICE_ASSISTANT));
            list.add(new com.selviro.langsdom.data.KeySettingsData(side, KeyAction.LONG_PRESS, KeyFunction2.ANC_SWITCH));
        }
        return list;
    }
}
