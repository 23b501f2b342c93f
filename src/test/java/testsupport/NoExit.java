package testsupport;

import java.security.Permission;

/** Test-only guard: System.exit records its status and throws instead of ending the test JVM. */
public final class NoExit {
    public static volatile Integer lastStatus;

    public static final class Trapped extends SecurityException {
        public Trapped(int status) {
            super("System.exit(" + status + ") trapped");
        }
    }

    private NoExit() {
    }

    public static synchronized void install() {
        lastStatus = null;
        if (System.getSecurityManager() instanceof Guard) {
            return;
        }
        System.setSecurityManager(new Guard());
    }

    private static final class Guard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if (frame.getClassName().startsWith("org.apache.maven.surefire.")) {
                    return; // the test runner's own exit at the end of the run
                }
            }
            lastStatus = status;
            throw new Trapped(status);
        }
    }
}
