/*
 * Tree node whose compute runs each child's compute in the order the children were added.
 */
package compiler.nodes;

import java.util.ArrayList;

public class Node {

	private final ArrayList<Node> childs = new ArrayList<Node>();

	public void compute(){
		for(Node node : childs){
			node.compute();
		}
	}

	public void add(Node n){
		childs.add(n);
	}
}
