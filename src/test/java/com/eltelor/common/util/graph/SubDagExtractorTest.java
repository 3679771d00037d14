/*
 * Tests for SubDagExtractor, which reduces a child-to-parent edge list to the chosen ids. Each
 * test passes an edge array and chosen ids to a helper, then compares the sorted edges it gets
 * back.
 */
package com.eltelor.common.util.graph;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SubDagExtractorTest {

    /** Extracts the sub-DAG and returns its edges as sorted "child<-parent" strings. */
    private static List<String> extract(long[][] edges, long... chosenIds) {
        // The extractor's constructor takes an ArrayList, so the fixed-size list from
        // Arrays.asList is copied into one.
        ArrayList<long[]> nodeList = new ArrayList<>(Arrays.asList(edges));
        List<String> result = new ArrayList<>();
        for (Object edge : new SubDagExtractor(nodeList, chosenIds).extractDag()) {
            result.add(((long[]) edge)[0] + "<-" + ((long[]) edge)[1]);
        }
        // Sorting makes the checks ignore the order of the returned edges; the order is by string,
        // so "10<-1" would come before "2<-1".
        result.sort(null);
        return result;
    }

    @Test
    public void chosenNodesHangUnderNearestChosenAncestor() {
        // Node 2 is not chosen, so 3 and 4 both link to chosen 1.
        long[][] edges = {{1, 0}, {2, 1}, {3, 2}, {4, 2}, {5, 3}};
        assertEquals(Arrays.asList("1<-0", "3<-1", "4<-1", "5<-3"), extract(edges, 1, 3, 4, 5));
    }

    @Test
    public void shortcutFromAncestorIsDroppedInEitherEdgeOrder() {
        long[][] shortcutLast = {{1, 0}, {2, 1}, {3, 2}, {3, 0}};
        // The shortcut edge comes first here, to show that edge order does not matter.
        long[][] shortcutFirst = {{3, 0}, {1, 0}, {2, 1}, {3, 2}};
        assertEquals(Arrays.asList("1<-0", "3<-1"), extract(shortcutLast, 1, 3));
        assertEquals(Arrays.asList("1<-0", "3<-1"), extract(shortcutFirst, 1, 3));
    }

    @Test
    public void nodeWithTwoChosenParentsKeepsBothLinks() {
        long[][] edges = {{1, 0}, {2, 0}, {3, 1}, {3, 2}};
        assertEquals(Arrays.asList("1<-0", "2<-0", "3<-1", "3<-2"), extract(edges, 1, 2, 3));
    }

    @Test
    public void nodeNotReachableFromRootIsNotExtracted() {
        // Parent 5 never links up to root 0, so edge 2<-5 is dropped.
        long[][] edges = {{1, 0}, {2, 5}};
        assertEquals(Arrays.asList("1<-0"), extract(edges, 1, 2));
    }
}
