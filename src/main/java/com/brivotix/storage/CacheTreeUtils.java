/*
 * Builds a tree of directory sizes on disk and saves it to, or loads it from, a JSON file. It also
 * compares two such trees and lists the nodes whose size rose by more than a threshold. buildTree
 * walks a directory recursively and links each node to its parent. saveTree and loadTree
 * round-trip that tree through the "name", "size" and "child" keys. collectDiff walks an old tree
 * and a new tree together, matching nodes by full path. The static fields ignoredNames and minSize
 * are read on every call, so set them before building or diffing.
 */
package com.brivotix.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CacheTreeUtils {
    /**
     * Directory names that buildTree skips; null means no name is skipped.
     */
    static List<String> ignoredNames;
    static long lastScanTime;
    /**
     * Threshold, in whatever unit FileSizes returns, that a node's size or growth must strictly
     * exceed before collectDiff reports it; it defaults to 0.
     */
    static long minSize;

    /**
     * One directory in a size tree. The parent link lets getPath rebuild the full path, and
     * children are added by the builder or the parser rather than by the constructor.
     */
    static final class CacheNode {
        private String cachedPath;
        private List<CacheNode> children = new ArrayList<>();
        private String name;
        private CacheNode parent;
        private long size;

        CacheNode(String name, long size, CacheNode parent) {
            this.name = name;
            this.size = size;
            this.parent = parent;
        }

        /**
         * Compares full paths, so nodes from two separately built trees match when they sit at the
         * same place under roots of the same name; node must be non-null.
         */
        public final boolean samePathAs(CacheNode node) {
            return node.getPath().equals(getPath());
        }

        final void addChild(CacheNode node) {
            this.children.add(node);
        }

        /**
         * Children are written under "child" only when there is at least one, which matches what
         * fromJson reads. A JSONException is printed, and the partly filled object is still
         * returned.
         */
        final JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", this.name);
                jsonObject.put("size", this.size);
                List<CacheNode> list = this.children;
                if (list != null && list.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (CacheNode cacheNode : this.children) {
                        if (cacheNode != null) {
                            jsonArray.put(cacheNode.toJson());
                        }
                    }
                    jsonObject.put("child", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Each node attaches itself to its parent before its own children are read. If a nested
         * entry fails, that entry returns null, but nodes already attached stay in the tree. A
         * missing size becomes 0.
         */
        static CacheNode fromJson(JSONObject json, CacheNode parent) {
            if (json == null) {
                return null;
            }
            try {
                String name = json.optString("name");
                long size = json.optLong("size", 0L);
                if (name == null) {
                    return null;
                }
                CacheNode node = new CacheNode(name, size, parent);
                if (parent != null) {
                    parent.addChild(node);
                }
                JSONArray array = json.optJSONArray("child");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            fromJson(item, node);
                        }
                    }
                }
                return node;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The path is computed once by recursing up to the root and then cached. For example, root
         * "p", child "cache" and grandchild "img" give "p/cache/img" when the separator is "/".
         */
        final String getPath() {
            if (this.cachedPath != null) {
                return this.cachedPath;
            }
            if (this.parent == null) {
                this.cachedPath = this.name;
            } else {
                this.cachedPath = this.parent.getPath() + File.separator + this.name;
            }
            return this.cachedPath;
        }

        final boolean exceedsMinSize() {
            return this.size > minSize;
        }

        /**
         * True when this node is larger than node by more than minSize: with minSize 5, sizes 20
         * and 10 give 10 > 5, so it is true. A null node counts as no growth.
         */
        final boolean sizeGrewBy(CacheNode node) {
            if (node == null) {
                return false;
            }
            return this.size - node.getSize() > minSize;
        }

        final long getSize() {
            return this.size;
        }
    }

    // The constant names are written into root node names and path prefixes via name().
    enum StorageType {
        p,
        e
    }

    /**
     * Any regular file counts as ignored, and so does null, so the trees built here hold only
     * directories.
     */
    private static boolean isIgnored(File file) {
        if (file == null || file.isFile()) {
            return true;
        }
        return ignoredNames != null && ignoredNames.contains(file.getName());
    }

    /**
     * Appends to diffNodes the new-tree nodes that grew past minSize against their old match, plus
     * unmatched new nodes that exceed minSize. Matching is by full path among the old node's
     * children, and only matched children are recursed into.
     */
    static void collectDiff(CacheNode node, CacheNode newNode, List<CacheNode> diffNodes) {
        boolean matched;
        List<CacheNode> oldChildren;
        if (node == null || newNode == null || diffNodes == null) {
            return;
        }
        // The parent is checked before its children, so a parent always comes before its
        // descendants in diffNodes.
        if (newNode.sizeGrewBy(node)) {
            diffNodes.add(newNode);
        }
        List<CacheNode> newChildren = newNode.children;
        // When both sides have children, each new child is paired with the first old child of the
        // same path by a linear search.
        if (newChildren != null && !newChildren.isEmpty() && (oldChildren = node.children) != null && !oldChildren.isEmpty()) {
            for (CacheNode newChild : newChildren) {
                if (newChild != null) {
                    matched = false;
                    int i = 0;
                    while (true) {
                        if (i >= oldChildren.size()) {
                            break;
                        }
                        CacheNode oldChild = oldChildren.get(i);
                        if (oldChild != null && oldChild.samePathAs(newChild)) {
                            matched = true;
                            collectDiff(oldChild, newChild, diffNodes);
                            break;
                        }
                        i++;
                    }
                    // A directory absent from the old tree is reported as a whole, without
                    // descending into it.
                    if (!matched) {
                        if (newChild != null && newChild.exceedsMinSize()) {
                            diffNodes.add(newChild);
                        }
                    }
                }
            }
            return;
        }
        // When the old node has no children, each new child over minSize is reported and none are
        // recursed into.
        if (newChildren == null || newChildren.isEmpty()) {
            return;
        }
        for (CacheNode newChild2 : newChildren) {
            if (newChild2 != null && newChild2.exceedsMinSize()) {
                diffNodes.add(newChild2);
            }
        }
    }

    /**
     * Returns the node for file, or null when the file is missing or ignored. The root is named
     * after type rather than after the file, so every path in the tree starts with the type's
     * name.
     */
    static CacheNode buildTree(File file, CacheNode parent, StorageType type) {
        if (file == null || !file.exists() || isIgnored(file)) {
            return null;
        }
        CacheNode node = new CacheNode(parent == null ? type.name() : file.getName(), FileSizes.sizeOf(file), parent);
        if (parent != null) {
            parent.addChild(node);
        }
        if (file.isFile()) {
            return null;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // An unreadable or empty directory is still kept as a leaf node.
            if (listFiles == null || listFiles.length <= 0) {
                return node;
            }
            for (File child : listFiles) {
                buildTree(child, node, type);
            }
            return node;
        }
        return node;
    }

    /**
     * Overwrites targetFilePath with the tree's JSON text and creates the file if needed. Errors
     * are printed, not thrown, so the caller gets no sign that a save failed.
     */
    static void saveTree(CacheNode node, String targetFilePath) {
        if (node == null || targetFilePath == null) {
            return;
        }
        JSONObject json = node.toJson();
        FileOutputStream fos = null;
        try {
            File targetFile = new File(targetFilePath);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fos = new FileOutputStream(targetFile);
            fos.write(json.toString().getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 JSON and rebuilds the tree with no parent. Returns null when
     * the file is missing or anything fails to read or parse.
     */
    static CacheNode loadTree(String treeFilePath) {
        File file = new File(treeFilePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            String json = new String(buffer, "utf-8");
            return CacheNode.fromJson(new JSONObject(json), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        } finally {
            try {
                fis.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
