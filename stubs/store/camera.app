camera application file
