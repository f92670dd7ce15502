// Stand-in for security.device.env.check.EmulatorSignatures (a device-environment check SDK, not served): the marks
// of the Android emulator (QEMU) and of Genymotion that the app's emulator check looks for: device files, CPU names,
// the emulator's phone numbers (1555521 and its console port), device ids and subscriber id.
package security.device.env.check;

public class EmulatorSignatures {
    private static final EmulatorSignatures INSTANCE = new EmulatorSignatures();

    public final String[] emulatorFiles = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    public final String[] bak = {"goldfish", "ranchu"};
    public final String[] qemuFiles = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};
    public final String[] phoneNumbers;
    public final String[] deviceIds = {"000000000000000", "e21833235b6eef10", "012345678912345"};
    public final String[] subscriberIds = {"310260000000000"};

    private EmulatorSignatures() {
        phoneNumbers = new String[16];
        for (int i = 0; i < phoneNumbers.length; i++) {
            phoneNumbers[i] = "1555521" + (5554 + 2 * i);
        }
    }

    public static EmulatorSignatures getInstance() {
        return INSTANCE;
    }
}
