/*
 * Single Consumer whose mode picks one of several unrelated actions on the stored target: running
 * a failable consumer, attaching a suppressed exception, adding a file filter or observer,
 * registering a processor mapping, or collecting a method into a list.
 */
package failable.adapters;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class ConsumerAdapter implements Consumer {

     /**
      * Values 0 to 7 have their own cases; anything else falls to the default, which adds a Method
      * to a List target.
      */
     public final int mode;
     public final Object target;


     public ConsumerAdapter(Object argument, int mode) {
         this.mode = mode;
         this.target = argument;
     }

     @Override
     public final void accept(Object t) {
         switch (mode) {
             case 0:
                 Failable.accept((FailableConsumer)target, t);
                 return;
             case 1:
                 ((Exception)target).addSuppressed((IOException)t);
                 return;
             case 2:
                 ((IOException)target).addSuppressed((IOException)t);
                 return;
             case 3:
                 ((org.apache.commons.io.filefilter.AndFileFilter)target).addFileFilter((IOFileFilter)t);
                 return;
             case 4:
                 ((org.apache.commons.io.filefilter.OrFileFilter)target).addFileFilter((IOFileFilter)t);
                 return;
             case 5:
                 ((org.apache.commons.io.monitor.FileAlterationMonitor)target).addObserver((FileAlterationObserver)t);
                 return;
             case 6:
                 // Reads ArchUtils' private static ARCH_TO_PROCESSOR map by reflection and maps
                 // key t to the target processor. Map.merge calls the lambda only when t already
                 // has a value, so a duplicate key throws IllegalStateException and leaves the
                 // existing entry in place. Failable.run rethrows the reflective access exception
                 // unchecked.
                 Failable.run(() -> ((java.util.Map) org.apache.commons.lang3.reflect.FieldUtils.readDeclaredStaticField(ArchUtils.class, "ARCH_TO_PROCESSOR", true)).merge(t, target, (a, b) -> { throw new IllegalStateException("Key " + t + " already exists in processor map"); }));
                 return;
             case 7:
                 Functions.accept((Functions.FailableConsumer)target, t);
                 return;
             default: {
                 ((List)target).add((Method)t);
                 return;
             }
             }
     }

}
