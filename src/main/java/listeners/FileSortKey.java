package listeners;

import java.io.File;
import java.util.function.ToLongFunction;

/** Sorts the downloaded files by their last-modified time. */
public final class FileSortKey implements ToLongFunction<File> {
    @Override
    public long applyAsLong(File file) {
        // A missing file or an I/O error gives 0, so such files sort as the oldest.
        return file.lastModified();
    }
}
