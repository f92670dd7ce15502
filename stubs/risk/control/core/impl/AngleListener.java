// Stand-in for risk.control.core.impl.AngleListener (a risk-control SDK, not served): told the device's turn
// angles, in whole degrees about each axis, while a GyroscopeListener runs.
package risk.control.core.impl;

public interface AngleListener {
    void onAngleXChanged(int angleX, int angleY, int angleZ);
}
