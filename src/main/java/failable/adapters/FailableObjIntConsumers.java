/*
 * No-op helpers for FailableObjIntConsumer: acceptNothing ignores both arguments and getNop
 * returns the library's shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableObjIntConsumer;

public abstract class FailableObjIntConsumers {

    public static void acceptNothing(Object obj, int i) {
    }

    public static FailableObjIntConsumer getNop() {
        return FailableObjIntConsumer.NOP;
    }

}
