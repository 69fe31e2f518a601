/*
 * Serves two supplier roles. create returns a new empty TreeSet on each call, and get returns
 * whatever zznk.zzd yields after touching Registry.ENTRIES.
 */
package games.callback;

import com.google.android.gms.internal.measurement.zznk;

import java.util.List;
import java.util.TreeSet;

import measurement.Registry;
import measurement.SetSupplier;
import suppliers.ValueSupplier;

public final class CollectionSupplier implements SetSupplier, unsafe.GetDrillsListUseCase, ValueSupplier {
    @Override
    public Object create() {
        // TreeSet keeps its elements in natural order, so any elements added must be mutually
        // Comparable.
        return new TreeSet();
    }

    @Override
    public Object get() {
        // Reading the field makes sure the registry class is initialized.
        List entries = Registry.ENTRIES;
        return zznk.zzd();
    }
}
