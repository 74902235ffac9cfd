package BririRo;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import Preloader.Phone;
import UserInterface.HighScoreDialog;

/** Screen changes vibrate while Vibration is ON, and not while it is OFF. */
public class VibrationTest {

    @Test
    public void screenChangesVibrateOnlyWhileVibrationIsOn() throws Exception {
        Phone.start();
        final Device device = DeviceFactory.getDevice();
        final List<Object> vibrations = new ArrayList<Object>();
        // MicroEmulator's device has no motor: record what the game asks of it.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class[] {Device.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("vibrate")) {
                            vibrations.add(args[0]);
                        }
                        return method.invoke(device, args);
                    }
                }));
        try {
            UiManager ui = Phone.game().getUiManager();
            Phone.options(0, 0, 1);
            vibrations.clear();
            ui.showHighScoreDialog();
            Phone.waitFor(HighScoreDialog.class);
            assertEquals(0, vibrations.size());
            // Confirm with Vibration ON returns to the menu, which vibrates.
            Phone.options(0, 0, 0);
            assertEquals(1, vibrations.size());
            assertEquals(100, vibrations.get(0));
        } finally {
            DeviceFactory.setDevice(device);
        }
    }
}
