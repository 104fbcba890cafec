// Stand-in for the generated hidden-string accessor of the ad code: it decodes nothing and returns the id itself as a token.
package io.michaelrocks.paranoid;

public class Deobfuscator$androidadslibrary$Release {

    public static String getString(long id) {
        return String.valueOf(id);
    }
}
