/*
 * Holds strings in a private ArrayList and passes size, isEmpty, contains and both toArray forms
 * straight through to it, with clear also counting the change in modCount. value, home and codes
 * back the small accessors: next and previous add or subtract one from value, fire returns home,
 * and enough and end set codes[0]. The inner classes carry their own state and one of them reads
 * the outer started flag, so they need an enclosing ModCountQueue.
 */
package com.app.queue;

import java.util.ArrayList;

public class ModCountQueue {

    private ArrayList<String> arrayList = new ArrayList<>();

    int modCount;

    int slot1;int slot2;int slot3;int slot4;int slot5;int slot6;int slot7;int slot8;int slot9;

    int value = 1;


    int[] codes = new int[4];
    boolean started = true;

    String home = "hold";

    public ModCountQueue(){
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
     * modCount goes up first and is put back down only if clearing throws, then the same exception
     * propagates to the caller.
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
     * Both results come from value without storing anything, so value 1 yields 2 here and 0 from
     * previous.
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
         * The local isHere of 10 hides the field; when home is false the field is added, giving 9
         * after construction.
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

        private int plus(){
            questNum = questNum + 1;
            return questNum;
        }

        /**
         * Subtracts one, then ten, then multiplies by one hundred and stores it, so 30 becomes
         * 1900.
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

        /**
         * The increment is stored, so repeated calls count upward from 31.
         */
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

        /**
         * The toggle comes first, so a new instance returns 1, then 0, alternating.
         */
        public int getFlag(){
            flag = !flag;
            return flag ? 1 : 0;
        }

        public boolean onStart(){
            return started;
        }


    }


    /**
     * Both enough and end record their status only in codes[0], using 1 and 2.
     */
    public boolean enough(){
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
