/*
 * Wraps a private ArrayList of strings and forwards size, emptiness, membership and array-copy
 * queries straight to it, while clear also bumps the modCount counter. The remaining fields feed
 * small accessors: value drives next and previous, home is returned by fire, and enough and end
 * write a status code into codes[0]. The inner classes keep their own counters and flags, and
 * FourClass reads the outer started field, so it can only be created from a ModCountList instance.
 */
package com.app.queue;

import java.util.ArrayList;

public class ModCountList {

    private ArrayList<String> arrayList = new ArrayList<>();

    int modCount;

    int slot1;int slot2;int slot3;int slot4;int slot5;int slot6;int slot7;int slot8;int slot9;

    int value = 1;


    int[] codes = new int[4];
    boolean started = true;

    String home = "hold";

    public ModCountList(){
        // 给予新赋值
        if("hold".equals("str")){
            // 重新赋值
            this.value = 2;
        }
    }

    public int size() {
        return arrayList.size();
    }

    public boolean isEmpty() {
        return arrayList.isEmpty();
    }

    public boolean contains(Object o) {
        return arrayList.contains(o);
    }

    public Object[] toArray() {
        return arrayList.toArray();
    }

    public <T> T[] toArray(T[] array) {
        return arrayList.toArray(array);
    }

    /**
     * The counter is raised before clearing; if clear throws, it is lowered again and the
     * exception rethrown, so it only stays raised after a clear that returned normally.
     */
    public void clear() {
        try {
            modCount++;
            arrayList.clear();
        } catch (Exception e) {
            modCount--;
            throw e;
        }
    }

    /**
     * Neither next nor previous changes value, so with value at 1 they return 2 and 0 on every
     * call.
     */
    public int next() {
        return   value + 1;
    }
    public int previous(){
        return value - 1;
    }
    public String fire(){
        return home;
    }

    class OneClass {

        boolean home = false;
        int isHere = 0;

        public OneClass(){
            isHere = -1;
        }

        /**
         * The local isHere shadows the field; with home false it returns 10 plus the field, which
         * is 9 after the constructor sets the field to -1.
         */
        private int isEqual(){
            int isHere = 10;
            if(this.home){
                return this.isHere;
            }else{
                isHere = isHere + this.isHere;
                return isHere;
            }
        }

        private boolean start(){
            return true;
        }
    }

    class TwoClass {

        String home;

        int questNum = 3;

        public TwoClass(){
            questNum = 30;
        }

        private void equal(){
            if(questNum == 10){
            }
        }

        /**
         * Each call raises the field it returns, so after construction the first call gives 31.
         */
        private int plus(){
            questNum = questNum + 1;
            return questNum;
        }

        /**
         * From the constructed value 30 this gives 29, then 19, then 1900, and the field keeps
         * that result.
         */
        private int previousQuestNum(){
            questNum = questNum - 1;
            questNum -= 10;
            questNum *= 100;
            return questNum;
        }
    }


    class ThreeClass{

        String home;

        int questNum = 3;

        public ThreeClass(){
            questNum = 30;
        }


        public void save(){
            questNum = 0;

        }

        public int getQuestNum(){
            questNum = questNum + 1;
            return questNum;
        }

        public boolean compare(){
            return 10*questNum==1;
        }


    }

    class FourClass{

        boolean flag = false;

        public FourClass(){
            flag = false;
        }

        public void save(){
            flag = true;

        }

        public int getFlag(){
            // The flag is flipped before it is read, so a new instance returns 1 on the first call
            // and 0 on the next.
            flag = !flag;
            return flag ? 1 : 0;
        }

        public boolean onStart(){
            // This reads the enclosing instance's started field, which starts as true.
            return started;
        }


    }


    public boolean enough(){
        // enough and end only write codes[0], to 1 and 2 respectively, and both return true.
        codes[0] = 1;
        return true;
    }

    public boolean end(){
        codes[0] = 2;
        return true;
    }

    public void bag(){

    }

    public boolean compare(){
        return false;
    }

}
