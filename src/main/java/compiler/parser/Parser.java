package compiler.parser;

import compiler.lexer.Lexer;
import compiler.lexer.SQLLexer.exprToken;
import compiler.lexer.Token;
import compiler.nodes.AddColumnNode;
import compiler.nodes.AddTableConstraintNode;
import compiler.nodes.AlterColumnNode;
import compiler.nodes.CreateDomainNode;
import compiler.nodes.CreateTableNode;
import compiler.nodes.DropColumnNode;
import compiler.nodes.DropConstraintNode;
import compiler.nodes.DropTableNode;
import compiler.nodes.Node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Recursive-descent parser over lexer tokens that builds a tree of statement nodes. After the
 * first error, later error dialogs are suppressed, and S stops.
 */
public class Parser {

	/**
	 * The Lexer which is used to get Tokens.
	 */
	private Lexer lex;

	/**
	 * A queue for remembering some tokens.
	 */
	private ArrayList<Token> lookaheadTokens = new ArrayList<Token>();

	/**
	 * Is there a Parse-Error?
	 */
	private boolean error = false;

	public Parser(Lexer l) {
		lex = l;
	}

	/**
	 * Represents the S production. Calls T until an EOF or parse-error occours.
	 * @return complete SqlASTTree or an ASTTree till an failur has occoured.
	 */
	public Node S() {
		// Each parsed statement becomes a child of this plain root. T returns null when no
		// statement node was built; such a null is not added.
		Node erg = new Node();
		// Stops at the end of file, at a lexer error token (reported as an
		// error), or after the first error. The tree then holds only the statements parsed before
		// that point.
		while(getLookaheadToken().type != Token.T_EOF && getLookaheadToken().type != Token.T_ERROR && error == false) {
			Node statement;
			if((statement = T()) != null)
				erg.add(statement);
		}
		if(getLookaheadToken().type == Token.T_ERROR)
			printErrorMessage();
		return erg;
	}

	/**
	 * Represents the T production. calls a method, which handles an StatementBlock.
	 * @return a subtree which represents a statement.
	 */
	private Node T() {
		Node erg = null;
		// A comment token is consumed on its own, and no node is built for it.
		if(getLookaheadToken().type == exprToken.T_COMMENT) {
			// skipped without creating a node
			match();
		} else if (getLookaheadToken().type == exprToken.T_ALTER) {
			match();
			//Alter Table
			if(getLookaheadToken().type == exprToken.T_TABLE) {
				match();
				String tableName = matchIdentifier();
				
				
				//Add
				if(getLookaheadToken().type == exprToken.T_ADD) {
					match();
					
					//Add Colum
					if(getLookaheadToken().type == exprToken.T_COLUMN) {
						match();
						
						ColumnDefinition column = matchColumnDefinition();
						if(column != null) {
							erg = new AddColumnNode(tableName, column);
						}
						else {
							printErrorMessage();
							match();
						}
						
					} 
					
					else if (getLookaheadToken().type != exprToken.T_IDENTIFIER && getLookaheadToken().type != exprToken.T_IDENTIFIER_IN_BACKTICKS) {
						ConstraintDefinition tc = null;
						if((tc = matchTableConstraint()) != null) {
							erg = new AddTableConstraintNode(tableName, tc);
						}
						else {
							printErrorMessage();
							match();
						}
					} 
					
					else {
					ColumnDefinition column = matchColumnDefinition();
					erg = new AddColumnNode(tableName, column);
					}
				}
				
				//Alter Column
				else if(getLookaheadToken().type == exprToken.T_ALTER) {
					match();
					
					// The COLUMN keyword is optional here.
					if(getLookaheadToken().type == exprToken.T_COLUMN) {
						match();
					}
					
					ColumnDefinition column = matchColumnDefinition();
					if(column != null) {
						erg = new AlterColumnNode(tableName, column);
					}
					else {
						printErrorMessage();
						match();
					}
					
				}
				//DROP
				else if(getLookaheadToken().type == exprToken.T_DROP) {
					match();
					
					
					//Drop Constraint
					if(getLookaheadToken().type == exprToken.T_CONSTRAINT) {
						match();
						String constraintName = matchIdentifier();
						erg = new DropConstraintNode(tableName, constraintName);
					}
					
					//Drop Colum
					else {
						//Ignore column
						if(getLookaheadToken().type == exprToken.T_COLUMN) {
							match();
						}
						
						String columnName = matchIdentifier();
						erg = new DropColumnNode(tableName, columnName);
					}
				} else {
					printErrorMessage();
					match();
				}
			} else {
				printErrorMessage();
				match();
			}
		} else if (getLookaheadToken().type == exprToken.T_CREATE) {
			match();
			if(getLookaheadToken().type == exprToken.T_DOMAIN) {
				
				match();
				String domainName = matchIdentifier();

				// The AS keyword before the datatype is optional.
				if(getLookaheadToken().type == exprToken.T_AS) {
					match();			
				}
				String datatype = matchDatatype();
				List<ConstraintDefinition> constraints = new ArrayList<ConstraintDefinition>();

				/* constraints */

				// not null 
				if(getLookaheadToken().type == exprToken.T_NOT && getLookaheadToken(2).type == exprToken.T_NULL) {
					match();
					match();

					constraints.add(new ConstraintDefinition(null, "not null", null));
				}
				// null
				else if(getLookaheadToken().type == exprToken.T_NULL) {
					match();
					
					constraints.add(new ConstraintDefinition(null, "null", null));
				}

				// default
				if(getLookaheadToken().type == exprToken.T_DEFAULT) {
					match();
					constraints.add(new ConstraintDefinition(null, "default", matchValue()));
				}

				// The empty string means no name was given. The else branch below relies on this.
				String constraintName = "";
				//constraint name
				if(getLookaheadToken().type == exprToken.T_CONSTRAINT) {
					match();
					constraintName = matchIdentifier();
				}

				//check
				if(getLookaheadToken().type == exprToken.T_CHECK) {
					match(); //check
					match(exprToken.T_BRACKET_OPEN);// bracket open
					
					String checkRule = "";
					// Collects the check body up to the first closing bracket or the end of input,
					// adding a space after each token. For example, the tokens x, >, 1 give "x > 1 ",
					// stored trimmed.
					while(getLookaheadToken().type != exprToken.T_BRACKET_CLOSE && getLookaheadToken().type > 0) {
						checkRule += match() + " ";
					}
					
					match(exprToken.T_BRACKET_CLOSE); //bracket close
					constraints.add(new ConstraintDefinition(constraintName, "check", checkRule.trim()));
					
				}
				else if(!"".equals(constraintName)) {
					printErrorMessage();
					match();
				}
				erg = new CreateDomainNode(domainName, datatype, constraints);
			}
			else if (getLookaheadToken().type == exprToken.T_TABLE) { /* CREATE TABLE statement */
				match();
				
				// Optional guard IF NOT EXISTS. Any mismatch reports an error.
				if(getLookaheadToken().type == exprToken.T_IF) { /* optional if-condition */
					match();
					match(exprToken.T_NOT);
					match(exprToken.T_EXISTS);
				}

				String tableName = matchIdentifier();
				
				match(exprToken.T_BRACKET_OPEN);
				
				List<ColumnDefinition> columns = matchColumnDefinitions();
				List<ConstraintDefinition> constraints = new ArrayList<ConstraintDefinition>();
				// The comma before the first table constraint was already consumed by
				// matchColumnDefinitions. The loop therefore runs once even without a further
				// comma.
				do {
					ConstraintDefinition constraint;
					if((constraint = matchTableConstraint()) != null) {
						constraints.add(constraint);
					}
				} while(matchComma());
				
				match(exprToken.T_BRACKET_CLOSE);
				

				erg = new CreateTableNode(tableName, columns, constraints);
			} else {
				printErrorMessage();
				match();
			}
		} else if (getLookaheadToken().type == exprToken.T_DROP) {
			match();
			if(getLookaheadToken().type == exprToken.T_TABLE) {
				match();
				String tableName = matchIdentifier();
				erg = new DropTableNode(tableName);
			}
			else {
				printErrorMessage();
				match();
			}
		}
		else {
			printErrorMessage();
			match();
		}
		// A trailing semicolon is optional after any statement.
		if(getLookaheadToken().type == exprToken.T_SEMICOLON)
			match();

		return erg;
	}

	/**
	 * Accepts only an integer or a string value. Otherwise it reports an error, skips one token and
	 * returns null.
	 */
	private String matchValue() {
		if(getLookaheadToken().type == exprToken.T_VALUE_INTEGER || getLookaheadToken().type == exprToken.T_VALUE_STRING) {
			return match();
		}
		printErrorMessage();
		match();
		return null;
	}

	/**
	 * Consumes the current Token if it has the given type, otherwise reports an error and skips it.
	 * @param type
	 * 	the expected token type.
	 * @return the string of the consumed Token or an empty string on error.
	 */
	private String match(int type) {
		if(getLookaheadToken().type == type){

			String token = getLookaheadToken().ptr.getString();

			getNextToken();
			
			
			return token;

		}
		printErrorMessage();
		
		match();
		return "";
	}

	/**
	 * Consumes the current token without checking its type and returns its text. Callers check the
	 * type beforehand where it matters.
	 */
	private String match() {
		// End-of-file and error tokens carry no text.
		String tokenString = getLookaheadToken().ptr == null ? "" : getLookaheadToken().ptr.getString();
		
		getNextToken();
		
		

		return tokenString;
	}


	/**
	 * A plain identifier is returned as it is. One in backticks loses its first and last character, so a
	 * four-character token keeps its middle two. On error it returns "" after skipping one token.
	 */
	private String matchIdentifier() {
		String identifier = null;
		if(getLookaheadToken().type == exprToken.T_IDENTIFIER)
			identifier = match();
		else if(getLookaheadToken().type == exprToken.T_IDENTIFIER_IN_BACKTICKS) {
			identifier = match();
			identifier = identifier.substring(1,identifier.length()-1);
		}
		else {
			identifier = "";
			printErrorMessage();
			match();
		}
		
		return identifier;
	}

	/**
	 * Returns normalized datatype text. An unknown token returns "" without an error and without
	 * consuming anything. A broken multi-token form also returns "".
	 */
	private String matchDatatype() {

		String datatype = "";
		
		// types taken as they are
		if(getLookaheadToken().type == exprToken.T_BOOLEAN || getLookaheadToken().type == exprToken.T_DATE
				|| getLookaheadToken().type == exprToken.T_INTEGER || getLookaheadToken().type == exprToken.T_REAL
				|| getLookaheadToken().type == exprToken.T_SMALLINT) {

			datatype = match();
		}
		// double precision
		else if(getLookaheadToken().type == exprToken.T_DOUBLE) {
			match();
			match(exprToken.T_PRECISION);
			datatype = "double precision";
		}
		// types with an optional length
		else if(getLookaheadToken().type == exprToken.T_BIT || getLookaheadToken().type == exprToken.T_BLOB
				|| getLookaheadToken().type == exprToken.T_BINARY || getLookaheadToken().type == exprToken.T_CHAR
				|| getLookaheadToken().type == exprToken.T_CHARACTER || getLookaheadToken().type == exprToken.T_CLOB 
				|| getLookaheadToken().type == exprToken.T_FLOAT || getLookaheadToken().type == exprToken.T_NATIONAL
				|| getLookaheadToken().type == exprToken.T_NCHAR || getLookaheadToken().type == exprToken.T_TIME
				|| getLookaheadToken().type == exprToken.T_TIMESTAMP || getLookaheadToken().type == exprToken.T_VARCHAR) {
			
			// BINARY must be followed by LARGE and then OBJECT. Any other token returns ""
			// before the optional length is read.
			if(getLookaheadToken().type == exprToken.T_BINARY) {
				match();
				if(getLookaheadToken().type != exprToken.T_LARGE) {
					printErrorMessage();
					match();
					return "";
				}
				match();
				
				if(getLookaheadToken().type != exprToken.T_OBJECT) {
					printErrorMessage();
					match();
					return "";
				}
				match();
				
				datatype = "blob";
			}
			
			else if(getLookaheadToken().type == exprToken.T_CHARACTER) {
				match();
				datatype = "char";
				
				if(getLookaheadToken().type == exprToken.T_VARYING) {
					match();
					datatype = "varchar";
				}
				else if(getLookaheadToken().type == exprToken.T_LARGE) {
					match();
					if(getLookaheadToken().type != exprToken.T_OBJECT) {
						printErrorMessage();
						match();
						return "";
					}
					match();
					datatype = "clob";
				}
			}
			
			else if(getLookaheadToken().type == exprToken.T_NATIONAL) {
				match();
				if(getLookaheadToken().type != exprToken.T_CHARACTER) {
					printErrorMessage();
					match();
					return "";
				}
				match();
				datatype = "nchar";
			}
			
			else {
				datatype = match();
			}
			
			
			//optional length
			if(getLookaheadToken().type == exprToken.T_BRACKET_OPEN) {
				match();
				datatype += "(" + match(exprToken.T_VALUE_INTEGER) + ")";
				match(exprToken.T_BRACKET_CLOSE);
			}
		}
		
		// types with an optional precision and scale
		else if(getLookaheadToken().type == exprToken.T_DECIMAL || getLookaheadToken().type == exprToken.T_NUMERIC) {
			datatype = match();
			
			if(getLookaheadToken().type == exprToken.T_BRACKET_OPEN) {
				match();
				datatype += "(" + match(exprToken.T_VALUE_INTEGER);
				if(getLookaheadToken().type == exprToken.T_COMMA) {
					match();
					datatype += "," + match(exprToken.T_VALUE_INTEGER);
				}
				datatype += ")";
				match(exprToken.T_BRACKET_CLOSE);
			}
		}

		return datatype;
	}

	/**
	 * Returns null when the current token starts no column constraint. That null ends the loop in
	 * matchColumnDefinition.
	 */
	private ConstraintDefinition matchColumnConstraint(){
		ConstraintDefinition columnConstraint = null;
		
		// check
		if(getLookaheadToken().type == exprToken.T_CHECK) {
			String checkString = "";
			match();
			match(exprToken.T_BRACKET_OPEN);
			while(getLookaheadToken().type != exprToken.T_BRACKET_CLOSE && getLookaheadToken().type > 0) {
				checkString += match() + " ";
			}
			match(exprToken.T_BRACKET_CLOSE);
			columnConstraint = new ConstraintDefinition(null, "check", checkString.trim());
		} 
		//default
		else if (getLookaheadToken().type == exprToken.T_DEFAULT) {
			match();
			// The default value is any single token, with no type check here, unlike matchValue.
			columnConstraint = new ConstraintDefinition(null, "default", match());
		}
		// references
		else if(getLookaheadToken().type == exprToken.T_FOREIGN){
			match();
			match(exprToken.T_KEY);
			match(exprToken.T_REFERENCES);
			String table = matchIdentifier();
			match(exprToken.T_BRACKET_OPEN);
			String column = matchIdentifier();
			match(exprToken.T_BRACKET_CLOSE);
			
			// Each referential action appends "mode:action:". The final value reads
			// "table:column:" plus these, for example "t:c:delete:cascade:".
			String on_options = "";
			//on delete || on update
			if(getLookaheadToken().type == exprToken.T_ON) {
				match();
				if(getLookaheadToken().type == exprToken.T_UPDATE || getLookaheadToken().type == exprToken.T_DELETE) {
					String mode = match().toLowerCase();
					on_options += mode + ":";
					
					//no action
					if(getLookaheadToken().type == exprToken.T_NO) {
						match();
						match(exprToken.T_ACTION);
						on_options += "no_action" + ":";
					}
					
					//cascade
					else if(getLookaheadToken().type == exprToken.T_CASCADE) {
						match();
						on_options += "cascade" + ":";
					}
					
					//set default || set null
					else if(getLookaheadToken().type == exprToken.T_SET) {						
						match();
						if(getLookaheadToken().type == exprToken.T_DEFAULT) {
							match();
							on_options += "set_default" + ":";
						}
						
						else if(getLookaheadToken().type == exprToken.T_NULL) {
							match();
							on_options += "set_null" + ":";
						}
						else {
							printErrorMessage();
							match();
						}
					}
					
					//on delete || on update
					if(getLookaheadToken().type == exprToken.T_ON) {
						match();
						if(!mode.equals("update") && getLookaheadToken().type == exprToken.T_UPDATE
								|| !mode.equals("delete") && getLookaheadToken().type == exprToken.T_DELETE) {
							on_options += match().toLowerCase() + ":";
							
							//no action
							if(getLookaheadToken().type == exprToken.T_NO) {
								match();
								match(exprToken.T_ACTION);
								on_options += "no_action" + ":";
							}
							
							//cascade
							else if(getLookaheadToken().type == exprToken.T_CASCADE) {
								match();
								on_options += "cascade" + ":";
							}
							
							//set default || set null
							else if(getLookaheadToken().type == exprToken.T_SET) {						
								match();
								if(getLookaheadToken().type == exprToken.T_DEFAULT) {
									match();
									on_options += "set_default" + ":";
								}
								
								else if(getLookaheadToken().type == exprToken.T_NULL) {
									match();
									on_options += "set_null" + ":";
								}
								else {
									printErrorMessage();
									match();
								}
							}
							
						}
						else {
							printErrorMessage();
							match();
						}
					}
				}
				else {
					printErrorMessage();
					match();
				}
			}
			
			columnConstraint = new ConstraintDefinition(null, "fk", table + ":" + column + ":" + on_options);
		}
		//primary key
		else if(getLookaheadToken().type == exprToken.T_PRIMARY) {
			match();
			match(exprToken.T_KEY);
			columnConstraint = new ConstraintDefinition(null, "pk", "");
		}
		//Auto_Increment
		else if(getLookaheadToken().type == exprToken.T_AUTO_INCREMENT) {
			match();
			columnConstraint = new ConstraintDefinition(null, "auto_increment", "");
		}
		// not null
		else if(getLookaheadToken().type == exprToken.T_NOT) {
			match();
			match(exprToken.T_NULL);
			columnConstraint = new ConstraintDefinition(null, "not null", "");
		}
		//unique
		else if(getLookaheadToken().type == exprToken.T_UNIQUE) {
			match();
			columnConstraint = new ConstraintDefinition(null, "unique", "");
		}

		return columnConstraint;
	}

	private ColumnDefinition matchColumnDefinition() {
		ColumnDefinition column = null;
		if(getLookaheadToken().type == exprToken.T_IDENTIFIER || getLookaheadToken().type == exprToken.T_IDENTIFIER_IN_BACKTICKS) {
			String columnName = matchIdentifier();
			String dataType = matchDatatype();
			List<ConstraintDefinition> columnConstraints = new ArrayList<ConstraintDefinition>();
			ConstraintDefinition columnConstraint;
			// Constraints are read until one returns null, so their order and any repetition are
			// accepted.
			while((columnConstraint = matchColumnConstraint()) != null) 
				columnConstraints.add(columnConstraint);
			column = new ColumnDefinition(columnName, dataType, columnConstraints);
		}
		return column;
	}

	/**
	 * Stops at the first missing comma or at the first entry that is not an identifier. In the
	 * latter case the comma before it has already been consumed.
	 */
	private List<ColumnDefinition> matchColumnDefinitions() {
		List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
		ColumnDefinition columnDefinition;
		do {
			if((columnDefinition = matchColumnDefinition()) != null)
				columns.add(columnDefinition);
		} while (matchComma() && columnDefinition != null);
		
		return columns;
	}

	/**
	 * Returns null only when neither a name nor a constraint keyword is present. A name alone
	 * reports an error and still returns a constraint with an empty type.
	 */
	private ConstraintDefinition matchTableConstraint() {
		String constraintName = "";
		if(getLookaheadToken().type == exprToken.T_CONSTRAINT) {
			match();
			constraintName = matchIdentifier();
		}
		
		String constraintType = "";
		String constraintValue = "";
		if(getLookaheadToken().type == exprToken.T_CHECK) {
			match();
			match(exprToken.T_BRACKET_OPEN);
			while(getLookaheadToken().type != exprToken.T_BRACKET_CLOSE && getLookaheadToken().type > 0) {
				constraintValue += match() + " ";
			}
			match(exprToken.T_BRACKET_CLOSE);
			
			constraintType = "check";
		}
		
		// foreign key
		else if(getLookaheadToken().type == exprToken.T_FOREIGN) {
			match();
			match(exprToken.T_KEY);
			match(exprToken.T_BRACKET_OPEN);
			// Counts local columns up and referenced columns down. For example, (a,b) referencing
			// t(x) leaves 1, and any non-zero count is reported.
			int colCount = 0;
			do {
				// Every column gets a trailing comma. For example, "a,b,:t:x,y,:" is followed by
				// the actions.
				constraintValue += matchIdentifier() + ",";
				colCount++;
			} while(matchComma());
			constraintValue += ":";
			match(exprToken.T_BRACKET_CLOSE);
			match(exprToken.T_REFERENCES);
			constraintValue += matchIdentifier() + ":";
			
			match(exprToken.T_BRACKET_OPEN);
			do {
				constraintValue += matchIdentifier() + ",";
				colCount--;
			} while(matchComma());
			if(colCount > 0)
				printErrorMessage("Parser error: to few arguments in REFERENCES");
			else if(colCount < 0)
				printErrorMessage("Parser error: to many arguments in REFERENCES");
			
			constraintValue += ":";
			match(exprToken.T_BRACKET_CLOSE);
			
			//on delete || on update
			if(getLookaheadToken().type == exprToken.T_ON) {
				match();
				if(getLookaheadToken().type == exprToken.T_UPDATE || getLookaheadToken().type == exprToken.T_DELETE) {
					String mode = match().toLowerCase();
					constraintValue += mode + ":";
					
					//no action
					if(getLookaheadToken().type == exprToken.T_NO) {
						match();
						match(exprToken.T_ACTION);
						constraintValue += "no_action" + ":";
					}
					
					//cascade
					else if(getLookaheadToken().type == exprToken.T_CASCADE) {
						match();
						constraintValue += "cascade" + ":";
					}
					
					//set default || set null
					else if(getLookaheadToken().type == exprToken.T_SET) {						
						match();
						if(getLookaheadToken().type == exprToken.T_DEFAULT) {
							match();
							constraintValue += "set_default" + ":";
						}
						
						else if(getLookaheadToken().type == exprToken.T_NULL) {
							match();
							constraintValue += "set_null" + ":";
						}
						else {
							printErrorMessage();
							match();
						}
					}
					
					//on delete || on update
					if(getLookaheadToken().type == exprToken.T_ON) {
						match();
						if(!mode.equals("update") && getLookaheadToken().type == exprToken.T_UPDATE
								|| !mode.equals("delete") && getLookaheadToken().type == exprToken.T_DELETE) {
							constraintValue += match().toLowerCase() + ":";
							
							//no action
							if(getLookaheadToken().type == exprToken.T_NO) {
								match();
								match(exprToken.T_ACTION);
								constraintValue += "no_action" + ":";
							}
							
							//cascade
							else if(getLookaheadToken().type == exprToken.T_CASCADE) {
								match();
								constraintValue += "cascade" + ":";
							}
							
							//set default || set null
							else if(getLookaheadToken().type == exprToken.T_SET) {						
								match();
								if(getLookaheadToken().type == exprToken.T_DEFAULT) {
									match();
									constraintValue += "set_default" + ":";
								}
								
								else if(getLookaheadToken().type == exprToken.T_NULL) {
									match();
									constraintValue += "set_null" + ":";
								}
								else {
									printErrorMessage();
									match();
								}
							}
							
						}
						else {
							printErrorMessage();
							match();
						}
					}
				}
				else {
					printErrorMessage();
					match();
				}
			}
			
			constraintType = "fk";
		}
		// primary key
		else if(getLookaheadToken().type == exprToken.T_PRIMARY) {
			match();
			match(exprToken.T_KEY);
			match(exprToken.T_BRACKET_OPEN);
			do {
				constraintValue += matchIdentifier() + ",";
			} while(matchComma());
			match(exprToken.T_BRACKET_CLOSE);
			
			constraintType = "pk";
		}
		// unique
		else if(getLookaheadToken().type == exprToken.T_UNIQUE) {
			match();
			match(exprToken.T_BRACKET_OPEN);
			do {
				constraintValue += matchIdentifier() + ",";
			} while(matchComma());
			match(exprToken.T_BRACKET_CLOSE);
			
			constraintType = "unique";
		} 
		else {
			if(!"".equals(constraintName)) {
				printErrorMessage();
				match();
			}
			else 
				return null;
		}

		return new ConstraintDefinition(constraintName, constraintType, constraintValue.trim());
	}

	private boolean matchComma() {
		if(getLookaheadToken().type == exprToken.T_COMMA) {
			match();
			return true;
		}
		return false;
	}

	/**
	 * Returns if there is a parse Error.
	 *
	 * @return has the parser encounterd an error.
	 */
	public boolean hasError() {
		return error;
	}

	/**
	 * Sets if there has been an error while parsing.
	 *
	 * @param error
	 * 	has there been an error?
	 */
	public void hasError(boolean error) {
		this.error = error;
	}


	/*
	 *  Below is the lookahead mechnism.
	 */

	private Token addNextToken() {
		Token t = lex.getNextToken();

		// skip white-space tokens
		while(t.type == exprToken.T_WS) {
			t = lex.getNextToken();
		}

		lookaheadTokens.add(t);
		return t;
	}

	/**
	 * Removes the current Element from the token-list and returns the new current Element.
	 * @return the current Element of the token-list.
	 */
	private Token getNextToken() {
		// Reads from the lexer only when the queue has run empty after removing the front token.
		if(lookaheadTokens.size() > 0) {
			lookaheadTokens.remove(0);

		}
		if(lookaheadTokens.size() > 0) {

			return lookaheadTokens.get(0);
		}
		else {

			return addNextToken();
		}
	}

	/**
	 * Returns the i-th Element from the current position of the token-list, without removing any Element.
	 * Example:
	 * +---------+---------+---------+---------+
	 * | Token 1 | Token 2 | Token 3 |  ....   |
	 * +---------+---------+---------+---------+
	 * getLookaheadToken(2) => returns Token 2.
	 *
	 * @param i
	 * 	the lookahead.
	 * @return
	 * 	the i-th Element from the current position of the token-list.
	 */
	private Token getLookaheadToken(int i) {
		// At most one token is added per call. At end of input the last queued token is returned
		// again. The only deeper lookahead used is 2, which this covers.
		if(lookaheadTokens.size() >= i) {
			return lookaheadTokens.get(i - 1);
		}
		else {

			Token t;
			if(lookaheadTokens.isEmpty())
				t = getNextToken();
			else t = lookaheadTokens.get(0);

			if(t.type != Token.T_EOF && t.type != Token.T_ERROR && lookaheadTokens.size() < i) {

				return addNextToken();
			}
			else {

				return lookaheadTokens.get(lookaheadTokens.size() - 1);
			}
		}
	}

	/**
	 * Returns the current token-list element, without removing any element.
	 * @return the current Token
	 */
	private Token getLookaheadToken() {
		return getLookaheadToken(1);
	}

	/**
	 * Only the first error shows a dialog, built from the current token's text and its
	 * line:column. Later calls only keep the flag set.
	 */
	private void printErrorMessage() {
		if(!error) {
			if(getLookaheadToken().type == Token.T_EOF)
				JOptionPane.showMessageDialog(null, "Syntax error: unexpected end of file", "SQL-Error",
						JOptionPane.WARNING_MESSAGE);
			else if(getLookaheadToken().type == Token.T_ERROR)
				JOptionPane.showMessageDialog(null, "Parser error", "SQL-Error", JOptionPane.WARNING_MESSAGE);
			else
				JOptionPane.showMessageDialog(null, "Syntax error:\nUnexpected \"" 
						+ getLookaheadToken().ptr.getString() + "\" at "
						+ getLookaheadToken().ptr.getLine() + ":"
						+ getLookaheadToken().ptr.getColumn(), "SQL-Error",
						JOptionPane.WARNING_MESSAGE);
		}
		error = true;

	}
	private void printErrorMessage(String errorString) {
		if(!error) {
			JOptionPane.showMessageDialog(null, errorString, "SQL-Error",
					JOptionPane.WARNING_MESSAGE);

		}
		error = true;
	}

}
