package com.eltelor.common.util.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SubDagExtractor {

    private Node top = new Node(0);
    private HashMap graph_nodes;
    private int subDagCount = 0;

    private SubDagExtractor() {
    }

    public SubDagExtractor(ArrayList nodeList, long chosenIds[]) {

        // store dag count
        subDagCount = chosenIds.length;

        // create hashmap to store nodes when traversing the original dag
        graph_nodes = new HashMap(nodeList.size());
        // Id 0 is the top root, so edges whose parent is 0 hang below it, and nodes not reachable
        // from 0 are never extracted.
        graph_nodes.put(new Long(0), top); // top root node

        // create a graph from the input NodeList
        Iterator iter = nodeList.iterator();
        while (iter.hasNext()) {
            // Each element is {child id, parent id}.
            long node_edge[] = ((long[]) iter.next());
            Node node_child = getOrCreateNode(node_edge[0]);
            Node node_parent = getOrCreateNode(node_edge[1]);
            node_parent.children.add(node_child);
            node_child.parents.add(node_parent);
        }

        // tag nodes to be extracted from original dag
        int len = chosenIds.length;
        for (int i = 0; i < len; i++) {
            Long nodekey = new Long(chosenIds[i]);
            // Every chosen id must appear in some edge of nodeList, otherwise get returns null
            // here.
            Node chose = (Node) graph_nodes.get(nodekey);
            chose.chosen = true;
        }

        // tag top root 
        top.chosen = true;

    }//constructor

    private Node getOrCreateNode(long nodeid) {
        // return node when exists, or create one and add to graph_nodes
        Long nodekey = new Long(nodeid);
        Node node = (Node) graph_nodes.get(nodekey);
        if (node == null) {
            node = new Node(nodeid);
            graph_nodes.put(nodekey, node);
        }
        return node;
    }//getOrCreateNode()

    private ArrayList breakDownDag(HashMap nodes) {
        // break dag down to a list of {child, parent} edges
        ArrayList list = new ArrayList(subDagCount);
        Iterator iter = nodes.values().iterator();
        while (iter.hasNext()) {
            Node parent = (Node) iter.next();
            Iterator iter2 = parent.children.iterator();
            while (iter2.hasNext()) {
                long[] node_edge = new long[2];
                node_edge[0] = ((Node) iter2.next()).id;
                node_edge[1] = parent.id;
                list.add(node_edge);
            }//while
        }//while
        return list;
    }//breakDownDag

    public ArrayList extractDag() {
        HashMap new_nodes = new HashMap(subDagCount);
        Node newRoot = new Node(0);
        newRoot.chosen = true;

        // put new root onto new_nodes
        new_nodes.put(new Long(newRoot.id), newRoot);

        // do a recursion depth first traversal of original graph
        // starting from initial root
        for (int i = 0; i < top.children.size(); i++) {
            Node ch = (Node) top.children.get(i);
            depthFirstTraversal(ch, newRoot, new_nodes);
        }//for 

        // break new_nodes to node_list
        return breakDownDag(new_nodes);
    }//extractDag()

    /**
     * find node in graph based on info in temp
     */
    private Node findNode(Node temp, HashMap hash) {
        return (Node) hash.get(new Long(temp.id));
    }//findNode

    private void depthFirstTraversal(Node curr_node, Node curr_root, HashMap new_nodes) {
        Node new_root = curr_root;
        // An unchosen node adds nothing and passes curr_root on, so its chosen descendants attach
        // to the nearest chosen ancestor on the path.
        if (curr_node.chosen == true) {
            Node existing = findNode(curr_node, new_nodes);
            if (existing == null) {
                existing = new Node(curr_node.id);
                existing.chosen = true;
                new_nodes.put(new Long(existing.id), existing);
            }

            // check whether this new node is already below curr_root
            // if it is, don't make this new node a child of curr_root again
            // but carry this new node's info to the children
            if (isChild(curr_root, existing) == false) {
                // remove the links between this new node and those of its
                // parents that are sups of curr_root
                removeLinksToSups(curr_root, existing);
                // establish new links
                curr_root.children.add(existing);
                existing.parents.add(curr_root);

            }//if

            // reassign curr_root to be the new node
            new_root = existing;
        }//if

        // continue the depth first traversal
        for (int i = 0; i < curr_node.children.size(); i++) {
            Node child = (Node) curr_node.children.get(i);
            // Shared subgraphs are walked once per path, and the input must be acyclic or this
            // recursion never ends.
            depthFirstTraversal(child, new_root, new_nodes);

        }//for
    }//depthFirstTraversal

    /**
     * Helper method to check whether child is a direct or indirect child of the parent
     */
    private boolean isChild(Node parent, Node child) {
        // Ids are compared, and a node counts as its own child, so no node is ever linked under
        // itself.
        if (parent.id == child.id) return true;

        // otherwise, dig in 1 level at a time for a match
        for (int i = 0; i < parent.children.size(); i++) {
            Node temp = (Node) parent.children.get(i);
            if (isChild(temp, child) == true) return true;
        } // return false when nothing is found
        return false;
    }//isChild

    /**
     * Helper method to remove the links between child and those of its parents that are sups of curr_root
     */
    private void removeLinksToSups(Node curr_root, Node child) {
        // Parents are collected first and unlinked afterwards, so removing from child.parents
        // never shifts the index of the loop that scans it.
        ArrayList temp = new ArrayList(100);
        for (int i = 0; i < child.parents.size(); i++) {
            Node parent = (Node) child.parents.get(i);
            // A link from an ancestor of curr_root is replaced by the closer link from curr_root.
            // For example, if C was first reached through unchosen nodes under the root and is
            // then reached through chosen B, root->C is dropped and B->C is kept.
            if (isChild(parent, curr_root) == true) {
                temp.add(parent);
            }//if
        }//for
        for (int i = 0; i < temp.size(); i++) {
            Node parent = (Node) temp.get(i);
            parent.children.remove(child);
            child.parents.remove(parent);
        }//for
    }//removeLinksToSups

    private class Node {

        public long id = -1;
        public boolean chosen = false;
        public ArrayList children = new ArrayList();
        public ArrayList parents = new ArrayList();

        Node(long id) {
            this.id = id;
        }
    }//class Node
}//class SubDagExtractor
