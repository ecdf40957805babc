/*
 * Holds eight order-size money flows, inflow and outflow for super, big, middle and small orders,
 * and derives two totals from them. getSun adds all eight values. getNetInFlow subtracts the four
 * outflows from the four inflows. The fields start at zero and are set one at a time through the
 * setters, so each total reflects whatever has been set when it is called.
 */
package cn.brirevio.artist.widget.quote.collection;

/**
 * 描述:饼图显示的数据信息
 */
public class PieInfo {
	private long  flowInSuper;//超大单流入
	private long  flowInBig;//大单流入
	private long  flowInMiddle;//中单流入
	private long  flowInSmall;//小单流入
	private long  flowOutSuper;//超大单流出
	private long  flowOutBig;//大单流出
	private long  flowOutMiddle;//中单流出
	private long  flowOutSmall;//小单流出
	
	public long getFlowInSuper() {
		return flowInSuper;
	}
	public void setFlowInSuper(long flowInSuper) {
		this.flowInSuper = flowInSuper;
	}
	
	public long getFlowInBig() {
		return flowInBig;
	}
	public void setFlowInBig(long flowInBig) {
		this.flowInBig = flowInBig;
	}
	public long getFlowInMiddle() {
		return flowInMiddle;
	}
	public void setFlowInMiddle(long flowInMiddle) {
		this.flowInMiddle = flowInMiddle;
	}
	
	public long getFlowInSmall() {
		return flowInSmall;
	}
	public void setFlowInSmall(long flowInSmall) {
		this.flowInSmall = flowInSmall;
	}
	public long getFlowOutSuper() {
		return flowOutSuper;
	}
	public void setFlowOutSuper(long flowOutSuper) {
		this.flowOutSuper = flowOutSuper;
	}
	public long getFlowOutBig() {
		return flowOutBig;
	}
	public void setFlowOutBig(long flowOutBig) {
		this.flowOutBig = flowOutBig;
	}
	public long getFlowOutMiddle() {
		return flowOutMiddle;
	}
	public void setFlowOutMiddle(long flowOutMiddle) {
		this.flowOutMiddle = flowOutMiddle;
	}
	public long getFlowOutSmall() {
		return flowOutSmall;
	}
	public void setFlowOutSmall(long flowOutSmall) {
		this.flowOutSmall = flowOutSmall;
	}
	
	/**
	 * Gross total of every flow. For example, inflows 5+3+2+1 and outflows 4+2+1+1 give 19. The
	 * long addition wraps silently if the total passes the long range.
	 */
	public long getSun(){
	   return flowInBig+flowInMiddle+flowInSmall+flowInSuper+flowOutBig+flowOutMiddle+flowOutSmall+flowOutSuper;
	}
	
	/**
	 * Net inflow. With the same numbers, 11 in minus 8 out gives 3. A negative result means more
	 * flowed out than in.
	 */
	public long getNetInFlow(){
		return flowInBig+flowInMiddle+flowInSmall+flowInSuper-flowOutBig-flowOutMiddle-flowOutSmall-flowOutSuper;
	}
	
	
}
