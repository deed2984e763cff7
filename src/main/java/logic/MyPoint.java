package logic;

/**
 * A mutable position of an object on the diagram. The coordinates are kept as
 * Double, callers take the whole part with intValue().
 *
 */
public class MyPoint {

	private Double x;
	private Double y;

	public MyPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

}
