/*
 * Interface of int getters named by slot letters, filled in by implementing classes. Exactly two
 * of them carry default bodies returning 0, so implementers need not supply those.
 */
package app.model.source;

public interface IntSource {

    int getSlotA();

    int getSlotB();

    int getSlotC();

    int getSlotF();

    int getSlotH();

    int getSlotI();

    int getSlotJ();

    int getSlotK();

    int getSlotL();

    int getSlotO();

    int getSlotP();

    int getSlotQ();

    int getSlotR();

    /**
     * Returns 0 unless overridden, so a caller cannot tell an unset slot from a real zero.
     */
    default int getSlotS() {
        return 0;
    }

    int getSlotU();

    int getSlotV();

    int getSlotW();

    int getSlotX();

    int getSlotY();

    int getSlotZ();

    int getSlotLowerA();

    int getSlotA0();

    int getSlotLowerB();

    int getSlotB0();

    int getSlotLowerC();

    int getSlotC0();

    int getSlotLowerD();

    int getSlotD0();

    int getSlotE0();

    int getSlotLowerF();

    int getSlotF0();

    int getSlotLowerG();

    int getSlotH0();

    int getSlotLowerI();

    int getSlotLowerJ();

    int getSlotJ0();

    int getSlotLowerK();

    int getSlotL0();

    int getSlotLowerM();

    int getSlotM0();

    int getSlotP2();

    /**
     * Like getSlotS, this defaults to 0 for implementers that do not override it.
     */
    default int getSlotQ2() {
        return 0;
    }

    int getSlotS2();

    int getSlotT();

    int getSlotU2();

    int getSlotW2();

    int getSlotX2();

    int getSlotZ2();

}
