/*
 * Lets the UI tests drive the real windows without changing them: private components are reached
 * by reflection and every change is made on the Swing event thread. A click runs asynchronously so
 * a modal dialog it opens can be found, read and closed, while polling waits for windows or
 * dialogs to appear. The user table is queried directly to confirm what the windows stored. After
 * every test, all frames are disposed and user rows whose name begins with junit are deleted, so
 * tests do not see each other's windows or data.
 */
package velsanor;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;

/** Drives the real windows: fills their fields, clicks their buttons and reads the dialogs that show. */
abstract class WindowTest {

    /**
     * Starts with junit, so the delete in cleanUp always removes rows created under this name.
     */
    static final String NAME = "junit_user";

    @AfterEach
    void cleanUp() throws Exception {
        for (Frame f : Frame.getFrames()) {
            SwingUtilities.invokeAndWait(f::dispose);
        }
        try (Connection con = DBConnection.getConnection()) {
            con.createStatement().executeUpdate("delete from user where user_name like 'junit%'");
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object window, String name) throws Exception {
        // getDeclaredField sees only fields declared by the window's own class, not inherited
        // ones; an unknown name throws NoSuchFieldException.
        Field f = window.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(window);
    }

    static void fill(Object window, String... namesAndTexts) throws Exception {
        // Arguments come in name and text pairs, such as "txt_un", NAME; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            JTextComponent c = field(window, namesAndTexts[i]);
            String text = namesAndTexts[i + 1];
            SwingUtilities.invokeAndWait(() -> c.setText(text));
        }
    }

    /** Clicks the button; returns the message of the dialog it shows (closing it), or null when none shows. */
    static String click(Object window, String button) throws Exception {
        JButton b = field(window, button);
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater is used rather than invokeAndWait because a modal dialog would block doClick
        // until it is closed, and the test thread must stay free to close it. The latch counts
        // down once doClick returns.
        SwingUtilities.invokeLater(() -> {
            b.doClick();
            done.countDown();
        });
        JDialog[] dialog = new JDialog[1];
        // Waits until the click finished without a dialog or a dialog appears; the one-element
        // array lets the lambda store the dialog it found.
        waitUntil(() -> done.getCount() == 0 || (dialog[0] = showing(JDialog.class)) != null);
        if (dialog[0] == null) {
            return null;
        }
        // Reads the message from the JOptionPane that showMessageDialog puts first in the dialog's
        // content pane.
        String message = String.valueOf(((JOptionPane) dialog[0].getContentPane().getComponent(0)).getMessage());
        SwingUtilities.invokeLater(dialog[0]::dispose);
        // Disposing the dialog lets the modal doClick return; this waits up to 10 seconds for
        // that.
        done.await(10, TimeUnit.SECONDS);
        return message;
    }

    static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
        // At most 500 polls 20 ms apart, about 10 seconds; on timeout it returns silently and
        // leaves the failure to the caller's assertion.
        for (int i = 0; i < 500 && !condition.get(); i++) {
            Thread.sleep(20);
        }
    }

    /** Counts the rows of a user name, and of its email and password where they are given. */
    static int rows(String... values) throws Exception {
        try (Connection con = DBConnection.getConnection()) {
            PreparedStatement pst = con.prepareStatement("select count(*) from user where user_name =?"
                    + (values.length > 1 ? " and email =?" : "") + (values.length > 2 ? " and password =?" : ""));
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i]);
            }
            ResultSet rs = pst.executeQuery();
            // A count query always returns exactly one row, so next() is not checked.
            rs.next();
            return rs.getInt(1);
        }
    }

    static signup openSignup() throws Exception {
        signup[] s = new signup[1];
        // The window is built and shown on the event thread; the array carries the instance out of
        // the lambda.
        SwingUtilities.invokeAndWait(() -> {
            s[0] = new signup();
            s[0].setVisible(true);
        });
        return s[0];
    }
}
