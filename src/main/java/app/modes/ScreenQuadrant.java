package app.modes;

public enum ScreenQuadrant {
    leftup,   // X 小，Y 小（屏幕左上角）
    rightup,  // X 大，Y 小（屏幕右上角）
    rightdown,// X 大，Y 大（屏幕右下角）
    leftdown; // X 小，Y 大（屏幕左下角）

    /**
     * 根据触摸事件的坐标判断屏幕区域
     * @param event 触摸事件对象
     * @return 对应的屏幕区域枚举值
     */
    public static ScreenQuadrant fromTouch(android.view.MotionEvent event) {
        int screenWidth = app.core3.FileUtils.getScreenWidth();
        int screenHeight = app.core3.FileUtils.getScreenHeight();
        // Integer halves, e.g. a width of 1081 gives centerX 540. A point exactly on a center line
        // falls left (x not greater) and down (y not less).
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        float x = event.getX();
        float y = event.getY();

        // X 小，Y 小 → 左上角
        if (x > centerX) {
            if (y < centerY) return rightup;
            else return rightdown;
        } else {
            if (y < centerY) return leftup;
            else return leftdown;
        }
    }
}
