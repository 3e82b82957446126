package com.lanretia.testbase;

/**
 * Implementations create count objects in prepareData and remove them again in clearData.
 */
public interface BaseDataPreparation {
	
	/**
	 * Data preparation will handle the initialization of the object and the count 
	 * of object need to build, when using this method pay attention to the priority
	 */
	void prepareData(int count);
	
	/**
	 * Before or after the test execution, the related data needs to be deleted after the test
	 * case executed.
	 */
	void clearData();

}
