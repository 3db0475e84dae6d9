/*
 * No-op helpers for FailableObjLongConsumer: acceptNothing ignores both arguments and getNop
 * returns the library's shared NOP.
 */
package failable.adapters;

import org.apache.commons.lang3.function.FailableObjLongConsumer;

public abstract class FailableObjLongConsumers {

    public static void acceptNothing(Object obj, long k) {
    }

    public static FailableObjLongConsumer getNop() {
        return FailableObjLongConsumer.NOP;
    }

}
