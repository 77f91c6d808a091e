/*
 * Holds, for one UI configuration, which KeyFunction2 is bound to each press gesture on the left,
 * right and multi-function keys. It also holds two lists, one of KeyFunction2 and one of
 * KeyAction. The class is plain mutable state. Every slot starts as null, and only the matching
 * setter fills it. Getters return exactly the stored reference, with no defaults or copies.
 * toString dumps every slot for logging.
 */
package com.selviro.langsdom.data;

import java.util.List;

import key.KeyAction;
import key.KeyFunction2;

public class UiInfo {
    /**
     * The left key has five gesture slots: one, two, three and four clicks, plus long press.
     */
    private KeyFunction2 leftOneClickFunction;
    private KeyFunction2 leftTwoClickFunction;
    private KeyFunction2 leftThreeClickFunction;
    private KeyFunction2 leftLongClickFunction;
    private KeyFunction2 leftFourClickFunction;
    /**
     * The right key mirrors the left: one to four clicks plus long press.
     */
    private KeyFunction2 rightOneClickFunction;
    private KeyFunction2 rightTwoClickFunction;
    private KeyFunction2 rightThreeClickFunction;
    private KeyFunction2 rightLongClickFunction;
    private KeyFunction2 rightFourClickFunction;
    /**
     * The multi-function key has only three slots: single click, three clicks and long press. It
     * has no two-click or four-click binding to set or read. These field names begin with a
     * capital letter, unlike the others.
     */
    private KeyFunction2 MultiFunctionClickFunction;
    private KeyFunction2 MultiFunctionThreeClickFunction;
    private KeyFunction2 MultiFunctionLongClickFunction;

    /**
     * A whole list of functions, kept separately from the individual gesture slots. Nothing here
     * keeps the list and the slots in step.
     */
    private List<KeyFunction2> uiFunctionList;

    private List<KeyAction> uiActionList;

    /**
     * Like every getter in this class, this returns null if the matching setter was never called.
     * Callers must handle an unbound gesture.
     */
    public KeyFunction2 getLeftFourClickFunction() {
        return leftFourClickFunction;
    }

    public KeyFunction2 getLeftLongClickFunction() {
        return leftLongClickFunction;
    }

    public KeyFunction2 getLeftOneClickFunction() {
        return leftOneClickFunction;
    }

    public KeyFunction2 getLeftThreeClickFunction() {
        return leftThreeClickFunction;
    }

    public KeyFunction2 getLeftTwoClickFunction() {
        return leftTwoClickFunction;
    }

    public KeyFunction2 getMultiFunctionClickFunction() {
        return MultiFunctionClickFunction;
    }

    public KeyFunction2 getMultiFunctionLongClickFunction() {
        return MultiFunctionLongClickFunction;
    }

    public KeyFunction2 getMultiFunctionThreeClickFunction() {
        return MultiFunctionThreeClickFunction;
    }

    public KeyFunction2 getRightFourClickFunction() {
        return rightFourClickFunction;
    }

    public KeyFunction2 getRightLongClickFunction() {
        return rightLongClickFunction;
    }

    public KeyFunction2 getRightOneClickFunction() {
        return rightOneClickFunction;
    }

    public KeyFunction2 getRightThreeClickFunction() {
        return rightThreeClickFunction;
    }

    public KeyFunction2 getRightTwoClickFunction() {
        return rightTwoClickFunction;
    }

    /**
     * This returns the same list instance that was passed to setUiActionList. Changes made through
     * the returned list therefore show up in this object.
     */
    public List<KeyAction> getUiActionList() {
        return uiActionList;
    }

    public List<KeyFunction2> getUiFunctionList() {
        return uiFunctionList;
    }

    /**
     * Each setter overwrites the slot unconditionally. Passing null clears an existing binding.
     */
    public void setLeftFourClickFunction(KeyFunction2 leftFourClickFunction) {
        this.leftFourClickFunction = leftFourClickFunction;
    }

    public void setLeftLongClickFunction(KeyFunction2 leftLongClickFunction) {
        this.leftLongClickFunction = leftLongClickFunction;
    }

    public void setLeftOneClickFunction(KeyFunction2 leftOneClickFunction) {
        this.leftOneClickFunction = leftOneClickFunction;
    }

    public void setLeftThreeClickFunction(KeyFunction2 leftThreeClickFunction) {
        this.leftThreeClickFunction = leftThreeClickFunction;
    }

    public void setLeftTwoClickFunction(KeyFunction2 leftTwoClickFunction) {
        this.leftTwoClickFunction = leftTwoClickFunction;
    }

    public void setMultiFunctionClickFunction(KeyFunction2 multiFunctionClickFunction) {
        // No this. prefix is needed here. The field's capital M makes its name differ from the
        // lowercase parameter, so the assignment cannot hit the parameter by mistake.
        MultiFunctionClickFunction = multiFunctionClickFunction;
    }

    public void setMultiFunctionLongClickFunction(KeyFunction2 multiFunctionLongClickFunction) {
        MultiFunctionLongClickFunction = multiFunctionLongClickFunction;
    }

    public void setMultiFunctionThreeClickFunction(KeyFunction2 multiFunctionThreeClickFunction) {
        MultiFunctionThreeClickFunction = multiFunctionThreeClickFunction;
    }

    public void setRightFourClickFunction(KeyFunction2 rightFourClickFunction) {
        this.rightFourClickFunction = rightFourClickFunction;
    }

    public void setRightLongClickFunction(KeyFunction2 rightLongClickFunction) {
        this.rightLongClickFunction = rightLongClickFunction;
    }

    public void setRightOneClickFunction(KeyFunction2 rightOneClickFunction) {
        this.rightOneClickFunction = rightOneClickFunction;
    }

    public void setRightThreeClickFunction(KeyFunction2 rightThreeClickFunction) {
        this.rightThreeClickFunction = rightThreeClickFunction;
    }

    public void setRightTwoClickFunction(KeyFunction2 rightTwoClickFunction) {
        this.rightTwoClickFunction = rightTwoClickFunction;
    }

    /**
     * The caller's list is stored by reference, not copied. Later changes to it by the caller are
     * visible here.
     */
    public void setUiActionList(List<KeyAction> uiActionList) {
        this.uiActionList = uiActionList;
    }

    /**
     * Same reference semantics as setUiActionList.
     */
    public void setUiFunctionList(List<KeyFunction2> uiFunctionList) {
        this.uiFunctionList = uiFunctionList;
    }

    @Override
    public String toString() {
        // An unset slot prints as "null". Each function and list entry prints through its own
        // toString, so the output is only as readable as those implementations.
        return "UiInfo{" +
                "leftOneClickFunction=" + leftOneClickFunction +
                ", leftTwoClickFunction=" + leftTwoClickFunction +
                ", leftThreeClickFunction=" + leftThreeClickFunction +
                ", leftLongClickFunction=" + leftLongClickFunction +
                ", leftFourClickFunction=" + leftFourClickFunction +
                ", rightOneClickFunction=" + rightOneClickFunction +
                ", rightTwoClickFunction=" + rightTwoClickFunction +
                ", rightThreeClickFunction=" + rightThreeClickFunction +
                ", rightLongClickFunction=" + rightLongClickFunction +
                ", rightFourClickFunction=" + rightFourClickFunction +
                ", MultiFunctionClickFunction=" + MultiFunctionClickFunction +
                ", MultiFunctionThreeClickFunction=" + MultiFunctionThreeClickFunction +
                ", MultiFunctionLongClickFunction=" + MultiFunctionLongClickFunction +
                ", uiFunctionList=" + uiFunctionList +
                ", uiActionList=" + uiActionList +
                '}';
    }
}
