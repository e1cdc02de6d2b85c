package data;

/**
 * Asset folder of each pack: pack 1 is "pack1", and so on.
 */
public final class PackFolderNames {
    public static String getFolderName(int index) {
        return "pack" + index;
    }
}
