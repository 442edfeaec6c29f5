package views;

public class ViewTagHolder {
}
