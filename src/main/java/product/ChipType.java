package product;

/**
 * 芯片类型: BT products talk the in-house SPP protocol (com.galvozo.devicemanager), JL products go
 * through the Jieli RCSP SDK.
 */
public enum ChipType {
    BT,
    JL
}
