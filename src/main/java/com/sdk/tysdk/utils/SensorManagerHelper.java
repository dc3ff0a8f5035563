/*
 * Turns accelerometer readings into shake events. The constructor registers the listener at
 * SENSOR_DELAY_GAME rate, and each reading over the threshold on any axis may fire onShake. The
 * isShake flag, cleared by a delayed Handler message, debounces the shakes, and stop unregisters
 * the sensor until start is called again.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.TYAppService;

public class SensorManagerHelper implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    private Vibrator mVibrator;
    /**
     * Set when a shake fires and cleared 1500 ms later by the handler; while it is true, more
     * shakes are ignored.
     */
    private boolean isShake = false;

    public SensorManagerHelper(Context context) {
        this.context = context;
        //获取震动服务
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Sensor listening starts as soon as the object is built, before any listener can be set.
        start();
    }

    public void start() {
        //获取传感器管理类
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            //获取加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // On a device without an accelerometer, nothing is registered and no shake events ever
        // come.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        sensor = null;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.w("onAccuracyChanged", "accuracy : "+accuracy);
    }

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Built on the constructing thread's Looper; message 1000 is the only one acted on, and it
     * re-enables shake detection.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                //重新允许摇一摇
                case 1000:
                    isShake = false;
                    break;
            }
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            int medumValue = 30;//设置一定的摇一摇识别度
            // Values are in m/s², so 30 is about three times gravity. A reading of x = 35 passes,
            // while x = 20, y = 25, z = 9.8 does not.
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                // Also suppressed while TYAppService.isOpenYaoYiYao is true.
                if (!isShake && !TYAppService.isOpenYaoYiYao) {//每次开始摇一摇只走一次后续逻辑
                    isShake = true;
                    if (PreferencesUtils.getIsOpenYYY(context)) {
                        mVibrator.vibrate(300);//震动300毫秒
                    }
                    // Called without a null check, so a listener must be set before the first
                    // qualifying shake.
                    onShakeListener.onShake();
                    handler.sendEmptyMessageDelayed(1000, 1500);//1.5s内只识别第一次摇一摇结果
                }
            }
        }
    }
}
