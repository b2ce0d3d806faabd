/*
 * Lazily supplies a default value chosen by the index fixed at construction, so one class serves
 * as the initializer for many composition locals and state holders. Each invoke runs only the case
 * for that index. Depending on the case, it returns a shared singleton, a newly built state
 * object, fixed Dp or Float values, Boolean flags, a random UUID, or a disk cache sized from the
 * temp volume. Any index outside 0 to 28 yields a coroutine scope on the IO scheduler. Several
 * cases read a static field into an unused local before returning, and their result does not
 * depend on that read.
 */
package app.db.query;

import android.os.StatFs;

import activitylocals.BackLocals;
import activitylocals.ResultLocals;
import app.analytics.UserPropertyHelper;
import app.ui.screen.ColorSchemes;
import app.ui.screen.ContentLocals;
import app.ui.screen.DefaultMarker;
import app.ui.screen.HostState;
import app.ui.screen.IntDefaults;
import app.ui.screen.MaterialLocals;
import app.ui.screen.MaterialSizes;
import app.ui.screen.PopupState;
import app.ui.screen.PrimaryLocalDefault;
import app.ui.screen.SecondaryLocalDefault;
import app.ui.screen.SizeDefault;
import app.ui.screen.TypographySet;
import coroutines.CoroutineDispatchers;
import coroutines.RoomTransactions;
import diskcache.DiskCache;
import files.FilePath;
import files.FileSystem;
import files.FileSystems;
import functions.Function0;
import lang.Unit;
import layout.AlignmentLine;
import ownerlocals.OwnerLocals;
import ranges.RangeUtils;
import runtime.CompositionLocal;
import runtime.StaticCompositionLocal;
import scheduling.DefaultScheduler;
import scheduling.IoScheduler;
import snapshot.DefaultSnapshotValue;
import textinput.TextFieldValue;
import unit.Dp;

import java.io.File;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;

public final class DefaultValueFactory implements Function0 {
    /**
     * Selects the branch of invoke and never changes after construction. OverscrollModifiers
     * passes 0.
     */
    public final int index;

    public DefaultValueFactory(int index) {
        this.index = index;
    }

    /**
     * Each call evaluates its case afresh. Cases that build objects or UUIDs return a new value
     * every time, while singleton cases return the same instance.
     */
    @Override
    public final Object invoke() {
        // Indexes 0 to 28 each have their own case. Negative or larger values all fall to the
        // default branch.
        switch (index) {
            case 0:
                {
                    StaticCompositionLocal local = OverscrollModifiers.defaultProvider;
                    return DefaultIndication.INSTANCE;
                }
            case 1:
                return new DefaultConfig();
            case 2:
                return new DefaultSpec(0);
            case 3:
                {
                    StaticCompositionLocal local = OwnerLocals.local;
                    // Cases 3, 27 and 28 deliberately yield null as the default, so a reader of
                    // such a local must handle null.
                    return null;
                }
            case 4:
                {
                    FileSystem system = FileSystems.SYSTEM;
                    EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                    // The cache lives in a fixed subfolder of the temp directory, so every cache
                    // built here shares that location.
                    FilePath cacheDir = FileSystems.TEMP_DIRECTORY.resolve("coil3_disk_cache");
                    // 10485760 bytes is 10 MiB. It stays the size if any step in the try block
                    // throws.
                    long defaultSize = 10485760L;

                    try {
                        File dir = cacheDir.toFile();
                        // The result of mkdir is not checked. If the directory still does not
                        // exist, StatFs throws, and the catch keeps the 10 MiB default.
                        dir.mkdir();
                        String absolutePath = dir.getAbsolutePath();
                        StatFs stats = new StatFs(absolutePath);

                        long totalBlocks = stats.getBlockCountLong();
                        long blockSize = stats.getBlockSizeLong();
                        // The volume size in bytes is block size times block count. For example,
                        // 4096-byte blocks times 16777216 blocks is 64 GiB; 2% of that is about
                        // 1374389534 bytes, which the clamp lowers to 262144000 (250 MiB). A 256
                        // MiB volume gives about 5.4 MB, which is raised to 10 MiB.
                        long totalBytes = blockSize * totalBlocks;
                        // Use 2% of the volume's total size
                        long calculatedSize = (long) (0.02 * totalBytes);
                        // Clamp between 10 MiB and 250 MiB
                        defaultSize = RangeUtils.coerceIn(calculatedSize, 10485760L, 262144000L);
                    } catch (Exception ignored) {
                        // Use default size on error
                    }
                    // Built with an empty coroutine context and the system file system, whether or
                    // not sizing succeeded.
                    return new DiskCache(defaultSize, context, system, cacheDir);
                }
            case 5:
                {
                    float value = androidx.compose.foundation.gestures.i_2.a;
                    return Boolean.TRUE;
                }
            case 6:
                return new UserPropertyHelper();
            case 7:
                return androidx.compose.runtime.f_2.j(new TextFieldValue(null, 0L, 7));
            case 8:
                {
                    float size = MaterialSizes.defaultSize;
                    return SizeDefault.INSTANCE;
                }
            case 9:
                {
                    StaticCompositionLocal local = MaterialLocals.local;
                    return PrimaryLocalDefault.INSTANCE;
                }
            case 10:
                {
                    StaticCompositionLocal local = MaterialLocals.local;
                    return SecondaryLocalDefault.INSTANCE;
                }
            case 11:
                return ColorSchemes.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        -1, 65535);
            case 12:
                {
                    CompositionLocal local = ColorSchemes.local;
                    return Boolean.TRUE;
                }
            case 13:
                return Float.valueOf(1.0f);
            case 14:
                {
                    AlignmentLine line = androidx.compose.material3.d_2.a;
                    return Boolean.TRUE;
                }
            case 15:
                return new Dp(48);
            case 16:
                {
                    CompositionLocal local = ContentLocals.local;
                    return Boolean.FALSE;
                }
            case 17:
                return DefaultMarker.INSTANCE;
            case 18:
                // A new random UUID object on every call. Case 25 returns the same kind of value
                // as a string.
                return UUID.randomUUID();
            case 19:
                {
                    int value = IntDefaults.value;
                    return Boolean.FALSE;
                }
            case 20:
                return new HostState();
            case 21:
                return new PopupState();
            case 22:
                return new Dp(0);
            case 23:
                return DefaultSnapshotValue.INSTANCE;
            case 24:
                return new TypographySet(null, null, null, null, null, null, null, null, 32767);
            case 25:
                return UUID.randomUUID().toString();
            case 26:
                return Unit.INSTANCE;
            case 27:
                {
                    StaticCompositionLocal local = ResultLocals.local;
                    return null;
                }
            case 28:
                {
                    StaticCompositionLocal local = BackLocals.local;
                    return null;
                }
            // The DEFAULT dispatcher read is unused. The scope is created on the IO scheduler.
            default:
                {
                    DefaultScheduler dispatcher = CoroutineDispatchers.DEFAULT;
                    return RoomTransactions.createScope(IoScheduler.INSTANCE);
                }
        }
    }
}
