// Stand-in for the framework's IO tool (the framework is not to be had), written from the plug-ins'
// calls.
package cn.syrivio.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOTool {

    private IOTool() {}

    /** Copies the whole input to the output, then closes the input. */
    public static void inToOut(InputStream in, OutputStream out) throws IOException {
        try (in) {
            in.transferTo(out);
            out.flush();
        }
    }
}
