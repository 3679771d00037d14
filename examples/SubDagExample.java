import java.util.ArrayList;
import java.util.Iterator;

import com.eltelor.common.util.graph.SubDagExtractor;

public class SubDagExample {

    public static void main(String[] args) {
        // edges are {child id, parent id}; id 0 is the top root
        ArrayList<long[]> nodeList = new ArrayList<>();
        nodeList.add(new long[] {1, 0});
        nodeList.add(new long[] {2, 1}); // 2 is not chosen, it sits between 1 and 3
        nodeList.add(new long[] {3, 2});
        nodeList.add(new long[] {3, 0}); // shortcut from 0, dropped since 3 hangs under chosen 1
        nodeList.add(new long[] {4, 3});

        long chosenIds[] = {1, 3, 4};
        ArrayList subDag = new SubDagExtractor(nodeList, chosenIds).extractDag();

        // print each edge as "child parent"
        Iterator iter = subDag.iterator();
        while (iter.hasNext()) {
            long node_edge[] = (long[]) iter.next();
            System.out.println(node_edge[0] + " " + node_edge[1]);
        }//while
    }//main()
}//class SubDagExample
